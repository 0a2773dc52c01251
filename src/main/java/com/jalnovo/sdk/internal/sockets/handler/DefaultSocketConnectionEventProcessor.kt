/*
 * Picks one of two handlers by the secureConnection flag and turns incoming edge event JSON into
 * an EdgeInMessage. Connection requests and authentication messages go to the encrypted handler
 * when the flag is true and to the unencrypted one otherwise; only the encrypted handler encrypts
 * outgoing text. processIncomingMessage reads the top-level fields in one streaming pass. It then
 * converts the held data value into a payload type chosen by the event type. The class keeps no
 * state beyond the two handlers.
 */
package com.jalnovo.sdk.internal.sockets.handler

import com.jalvivik.core.networking.Request
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.sockets.AgeVerificationChangedEventBuilder
import com.jalnovo.sdk.internal.sockets.EdgeMoshi
import com.jalnovo.sdk.sockets.EdgeInMessage
import com.jalnovo.sdk.sockets.ErrorData
import com.jalnovo.sdk.sockets.PairingServerChallenge
import com.jalnovo.sdk.sockets.ReconnectData
import com.jalnovo.sdk.sockets.ServerTokenRefreshData
import com.jalnovo.sdk.sockets.TokenRefreshData
import com.squareup.moshi.JsonReader
import io.reactivex.Single
import okio.Buffer
import okio.ByteString
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.UUID
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * secureHandler is used for decryption in onMessage regardless of mode, and for connection,
 * authentication and encryption only when the flag is true.
 */
internal class DefaultSocketConnectionEventProcessor(
    private val secureHandler: EncryptedSocketConnectionEventHandler,
    private val defaultHandler: UnencryptedSocketConnectionEventHandler
) {

    fun composeConnectionSingle(
        transaction: ServiceTransaction,
        serverRegion: String?,
        activeKey: String,
        secureConnection: Boolean
    ): Single<Request<Unit, Unit>> {
        return if (secureConnection)
            secureHandler.composeConnectionSingle(transaction, serverRegion, activeKey)
        else
            defaultHandler.composeConnectionSingle(transaction, serverRegion, activeKey)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Decrypts with secureHandler without checking any mode flag; the listed checked exceptions
     * come from cipher setup and finalisation.
     */
    fun onMessage(message: ByteString): String? = secureHandler.decryptMessage(message)

    @Throws(IOException::class)
    fun processIncomingMessage(transaction: ServiceTransaction, json: String): EdgeInMessage {
        // type is kept in a local as well as in the message because payload decoding after the
        // loop switches on it; data is held back because "data" may come before "type" in the
        // object.
        var type: String = ""
        var data: Any? = null
        // Fields absent from the JSON keep these defaults: a random id, the current time, empty
        // strings and null content fields.
        var edgeInMessage = EdgeInMessage(
            id = UUID.randomUUID(),
            datacontentype = null,
            datacontentencoding = null,
            source = "",
            schemaurl = "",
            specversion = "",
            time = DateTime.now(),
            type = type,
            data = data
        )
        JsonReader.of(Buffer().writeUtf8(json)).use { reader ->
            reader.beginObject()
            while (reader.hasNext()) {
                val currentFieldName = reader.nextName()
                // A null value for any field is skipped. For example, "type": null leaves type
                // empty, so the payload falls through to the raw else branch.
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    // Each recognised field replaces one property through copy, so a repeated
                    // field overwrites the earlier value; a malformed id or time string makes the
                    // parse call throw out of this method.
                    when (currentFieldName) {
                        "specversion" -> edgeInMessage = edgeInMessage.copy(specversion = reader.nextString())
                        "type" -> {
                            type = reader.nextString()
                            edgeInMessage = edgeInMessage.copy(type = type)
                        }
                        "datacontenttype" -> edgeInMessage =
                            edgeInMessage.copy(datacontentype = reader.nextString())
                        "datacontentencoding" -> edgeInMessage =
                            edgeInMessage.copy(datacontentencoding = reader.nextString())
                        "source" -> edgeInMessage = edgeInMessage.copy(source = reader.nextString())
                        "schemaurl" -> edgeInMessage = edgeInMessage.copy(schemaurl = reader.nextString())
                        "id" -> edgeInMessage = edgeInMessage.copy(id = UUID.fromString(reader.nextString()))
                        "data" -> data = reader.readJsonValue()
                        "time" -> edgeInMessage = edgeInMessage.copy(time = DateTime.parse(
                            reader.nextString(),
                            ISODateTimeFormat.dateTimeParser().withOffsetParsed()
                        ))
                        else -> {
                            // Unknown fields are skipped and logged instead of failing the whole
                            // parse.
                            reader.skipValue()
                            transaction.log(
                                this,
                                "onMessage",
                                "unexpected field $currentFieldName"
                            )
                        }
                    }
                }
            }
            reader.endObject()
        }

        // Decode the payload according to the event type; unknown types keep the raw value
        when (type) {
            "urn:dss:transport:edge:event:unauthenticated" -> {
                // Every typed branch converts only a non-null data value, so a missing or null
                // "data" field leaves data null for every type.
                edgeInMessage = edgeInMessage.copy(data = data?.let { EdgeMoshi.fromJsonValue(it, ErrorData::class.java) })
            }
            "urn:dss:event:age-verification:request:errored",
                "urn:dss:event:age-verification:redeem:errored",
                "urn:dss:event:age-verification:request:completed",
                "urn:dss:event:age-verification:redeem:completed" -> {
                // The builder is given the transaction and the event type, so one builder covers
                // all four request and redeem outcomes; if fromJsonValue returns null, data stays
                // null.
                edgeInMessage = edgeInMessage.copy(data = data?.let { EdgeMoshi.fromJsonValue<AgeVerificationChangedEventBuilder>(it, AgeVerificationChangedEventBuilder::class.java)?.build(transaction, type)})
            }
            "urn:dss:event:edge:sdk:reconnect" -> {
                edgeInMessage = edgeInMessage.copy(data = data?.let { EdgeMoshi.fromJsonValue(it, ReconnectData::class.java) })
            }
            "urn:dss:event:offDeviceLogin:refresh" -> {
                edgeInMessage = edgeInMessage.copy(data = data?.let { EdgeMoshi.fromJsonValue(it, TokenRefreshData::class.java) })
            }
            "urn:dss:event:edge:sdk:token:refresh" -> {
                edgeInMessage = edgeInMessage.copy(data = data?.let { EdgeMoshi.fromJsonValue(it, ServerTokenRefreshData::class.java) })
            }
            "urn:dss:event:edge:sdk:pairingServerChallenge" -> {
                edgeInMessage = edgeInMessage.copy(data = data?.let { EdgeMoshi.fromJsonValue(it, PairingServerChallenge::class.java) })
            }
            else -> {
                // Any other type keeps the untyped value from readJsonValue, such as a map, list,
                // string, number or boolean.
                edgeInMessage = edgeInMessage.copy(data = data)
            }
        }

        return edgeInMessage
    }

    fun composeAuthenticationMessage(
        transaction: ServiceTransaction,
        message: EdgeInMessage?,
        secureConnection: Boolean
    ): Single<Pair<String, String>> {
        return if (secureConnection) {
            // On a secure connection the message must carry a PairingServerChallenge, as produced
            // by processIncomingMessage for the pairingServerChallenge event type.
            secureHandler.composeAuthenticationMessageSingle(transaction, message?.data as PairingServerChallenge)
        } else {
            // Unencrypted authentication ignores the message and passes no challenge.
            defaultHandler.composeAuthenticationMessageSingle(transaction, null)
        }
    }

    fun prepareSocketMessage(message: String, secureConnection: Boolean): ByteString? {
        return if (secureConnection) {
            secureHandler.encryptMessage(message)
        } else {
            // Without encryption no byte frame is produced, so the result is null.
            null
        }
    }
}
