/*
 * Lists thirteen session metadata keys, each carrying its attribute name string, which is the
 * constant's name with a lowercase first letter.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model

enum class ConcurrencyMetadataKey(val attributeName:String) {
    AccountId("accountId"),
    ApplicationId("applicationId"),
    ApplicationPlatform("applicationPlatform"),
    Channel("channel"),
    ContentType("contentType"),
    ContractType("contractType"),
    DeviceModel("deviceModel"),
    Hba("hba"),
    MobileDevice("mobileDevice"),
    ProgrammerName("programmerName"),
    OsName("osName"),
    Ship("ship"),
    Region("region")
}
