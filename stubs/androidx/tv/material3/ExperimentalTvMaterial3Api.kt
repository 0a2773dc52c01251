// Stand-in for androidx.tv.material3.ExperimentalTvMaterial3Api (androidx.tv:tv-material, not
// served here). Not the real library: the opt-in marker only.
package androidx.tv.material3

@RequiresOptIn(message = "This TV material API is experimental.", level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.TYPEALIAS,
)
annotation class ExperimentalTvMaterial3Api
