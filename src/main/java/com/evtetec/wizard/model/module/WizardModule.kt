/*
 * Holds one node of a wizard layout tree, built from JSON by a Moshi-generated adapter and passed
 * between Android components as a Parcelable. writeToParcel flattens the fields in a fixed order,
 * putting an int presence flag before each nullable object or number and a size prefix before each
 * list. Creator.createFromParcel reads them back in exactly that order, calling CREATOR again for
 * nested modules and rows. equals and hashCode compare every constructor property structurally,
 * and the isVisible extension decides from visibility.hideAfter whether the module is still shown.
 */
package com.evtetec.wizard.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Moshi's generated adapter fills omitted JSON properties from these constructor defaults; style
 * and type have no default, so JSON without them cannot be turned into a module.
 */
@JsonClass(generateAdapter = true)
public class WizardModule(
    public val action: WizardAction? = null,
    public val background: String? = null,
    public val badge: WizardBadge? = null,
    public val style: String,
    public val title: String? = null,
    public val plaintext: String? = null,
    public val type: WizardModuleType,
    public val modules: List<WizardModule> = emptyList(),
    public val image: WizardImage? = null,
    public val toggleItems: List<WizardToggleItem> = emptyList(),
    public val compatibleToggleIdentifiers: List<String> = emptyList(),
    public val size: WizardSize? = null,
    public val items: List<WizardItem> = emptyList(),
    public val links: List<WizardLabelDecoration> = emptyList(),
    public val styling: List<WizardLabelDecoration> = emptyList(),
    public val height: Int? = null,
    public val alignment: String? = null,
    public val separator: String? = null,
    public val dateFormat: String? = null,
    public val visibility: WizardVisibility? = null,
    public val accessibleTitle: String? = null,
    public val orientation: String? = null,
    public val firstFocus: Boolean? = false,
    public val columns: Int? = null,
    public val cols: WizardCols? = null,
    public val rows: List<List<WizardModule>> = emptyList(),
    public val iconStyle: String? = null,
) : Parcelable {

    /**
     * A Parcel stores no field names, so this order must match createFromParcel position by
     * position; a new field has to be added at the same place in both methods or every later read
     * shifts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable objects get a flag first: 0 alone means null, and 1 is followed by the object's
        // own data.
        if (action == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            action.writeToParcel(out, flags)
        }
        // writeString records null by itself, so nullable strings need no separate flag.
        out.writeString(background)
        if (badge == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            badge.writeToParcel(out, flags)
        }
        out.writeString(style)
        out.writeString(title)
        out.writeString(plaintext)
        // type is non-null, so it is written with no flag and read back unconditionally.
        type.writeToParcel(out, flags)
        // Lists are written as their size followed by each element; the reader repeats that many
        // reads.
        out.writeInt(modules.size)
        modules.forEach { it.writeToParcel(out, flags); }
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
        out.writeInt(toggleItems.size)
        toggleItems.forEach { it.writeToParcel(out, flags) }
        // writeStringList writes its own length prefix, which createStringArrayList consumes on
        // the read side.
        out.writeStringList(compatibleToggleIdentifiers)
        if (size == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            size.writeToParcel(out, flags)
        }
        out.writeInt(items.size)
        items.forEach { it.writeToParcel(out, flags) }
        out.writeInt(links.size)
        links.forEach { it.writeToParcel(out, flags) }
        out.writeInt(styling.size)
        styling.forEach { it.writeToParcel(out, flags) }
        // An Int cannot carry null in the parcel, so a height of 48 is written as 1 then 48, and a
        // null height as a single 0.
        if (height == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(height)
        }
        out.writeString(alignment)
        out.writeString(separator)
        out.writeString(dateFormat)

        if (visibility == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            visibility.writeToParcel(out, flags)
        }
        out.writeString(accessibleTitle)
        out.writeString(orientation)

        // Three states are kept: null writes 0, true writes 1 then 1, and false writes 1 then 0.
        if (firstFocus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (firstFocus) 1 else 0)
        }

        if (columns == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(columns)
        }

        if (cols == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cols.writeToParcel(out, flags)
        }

        // Each row is written as its size followed by its modules
        out.writeInt(rows.size)
        // For rows [[a, b], [c]] the stream is 2, then 2, a, b, then 1, c.
        rows.forEach { list ->
            out.writeInt(list.size)
            list.forEach { it.writeToParcel(out, flags) }
        }

        // iconStyle is the last value written, and the reader also ends with it.
        out.writeString(iconStyle)
    }

    /**
     * Lists are compared with their own equals, element by element, so nested modules and rows are
     * compared recursively.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WizardModule) return false

        if (action != other.action) return false
        if (background != other.background) return false
        if (badge != other.badge) return false
        if (style != other.style) return false
        if (title != other.title) return false
        if (plaintext != other.plaintext) return false
        if (type != other.type) return false
        if (modules != other.modules) return false
        if (image != other.image) return false
        if (toggleItems != other.toggleItems) return false
        if (compatibleToggleIdentifiers != other.compatibleToggleIdentifiers) return false
        if (size != other.size) return false
        if (items != other.items) return false
        if (links != other.links) return false
        if (styling != other.styling) return false
        if (height != other.height) return false
        if (alignment != other.alignment) return false
        if (separator != other.separator) return false
        if (dateFormat != other.dateFormat) return false
        if (visibility != other.visibility) return false
        if (accessibleTitle != other.accessibleTitle) return false
        if (orientation != other.orientation) return false
        if (firstFocus != other.firstFocus) return false
        if (columns != other.columns) return false
        if (cols != other.cols) return false
        if (rows != other.rows) return false
        if (iconStyle != other.iconStyle) return false

        return true
    }

    /**
     * Uses the same properties as equals, so equal modules get equal hashes; a null property adds
     * 0, and Int properties add their value directly.
     */
    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (badge?.hashCode() ?: 0)
        result = 31 * result + style.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (plaintext?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + modules.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + toggleItems.hashCode()
        result = 31 * result + compatibleToggleIdentifiers.hashCode()
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + items.hashCode()
        result = 31 * result + links.hashCode()
        result = 31 * result + styling.hashCode()
        result = 31 * result + (height ?: 0)
        result = 31 * result + (alignment?.hashCode() ?: 0)
        result = 31 * result + (separator?.hashCode() ?: 0)
        result = 31 * result + (dateFormat?.hashCode() ?: 0)
        result = 31 * result + (visibility?.hashCode() ?: 0)
        result = 31 * result + (accessibleTitle?.hashCode() ?: 0)
        result = 31 * result + (orientation?.hashCode() ?: 0)
        result = 31 * result + (firstFocus?.hashCode() ?: 0)
        result = 31 * result + (columns ?: 0)
        result = 31 * result + (cols?.hashCode() ?: 0)
        result = 31 * result + rows.hashCode()
        result = 31 * result + (iconStyle?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "WizardModule(action=$action, background=$background, badge=$badge, style=$style, title=$title, plaintext=$plaintext, type=$type, modules=$modules, image=$image, toggleItems=$toggleItems, compatibleToggleIdentifiers=$compatibleToggleIdentifiers, size=$size, items=$items, links=$links, styling=$styling, height=$height, alignment=$alignment, separator=$separator, dateFormat=$dateFormat, visibility=$visibility, accessibleTitle=$accessibleTitle, orientation=$orientation, firstFocus=$firstFocus, columns=$columns, cols=$cols, rows=$rows, iconStyle=$iconStyle)"
    }

    /**
     * Rebuilds a module by reading values in the order writeToParcel wrote them.
     */
    public class Creator : Parcelable.Creator<WizardModule> {
        override fun createFromParcel(parcel: Parcel): WizardModule {

            // The flag is read first; on 0 nothing more is consumed for this field.
            val action = if (parcel.readInt() == 0) null else WizardAction.CREATOR.createFromParcel(parcel)
            val background = parcel.readString()
            val badge = if (parcel.readInt() == 0) null else WizardBadge.CREATOR.createFromParcel(parcel)
            // Read as nullable, then asserted non-null when the module is built, so a parcel
            // holding null here throws at construction.
            val style = parcel.readString()
            val title = parcel.readString()
            val plaintext = parcel.readString()
            // No flag precedes type, matching the unconditional write.
            val type = WizardModuleType.CREATOR.createFromParcel(parcel)
            val modules = mutableListOf<WizardModule>()
            // Each nested module is read with CREATOR, recursing to any depth the writer produced.
            repeat(parcel.readInt()) {
                modules += CREATOR.createFromParcel(parcel)
            }

            val image = if (parcel.readInt() == 0) null else WizardImage.CREATOR.createFromParcel(parcel)
            val toggleItems = mutableListOf<WizardToggleItem>().apply {
                repeat(parcel.readInt()) {
                    WizardToggleItem.CREATOR.createFromParcel(parcel)
                        .also { add(it) }
                }
            }

            // Returns the list sized by the prefix writeStringList wrote; it is asserted non-null
            // at construction.
            val compatibleToggleIdentifiers = parcel.createStringArrayList()
            val size = if (parcel.readInt() == 0) null else WizardSize.CREATOR.createFromParcel(parcel)

            val items = mutableListOf<WizardItem>().apply {
                repeat(parcel.readInt()) {
                    add(WizardItem.CREATOR.createFromParcel(parcel)
                    )
                }
            }

            val links =
                mutableListOf<WizardLabelDecoration>().apply {
                    repeat(parcel.readInt()) {
                        add(WizardLabelDecoration.CREATOR.createFromParcel(parcel))
                    }

                }

            val styling = mutableListOf<WizardLabelDecoration>().apply {
                repeat(parcel.readInt()) {
                    add(WizardLabelDecoration.CREATOR.createFromParcel(parcel))
                }
            }

            // A flag of 0 means null; otherwise the next int is the height.
            val height: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val alignment = parcel.readString()
            val separator = parcel.readString()
            val dateFormat = parcel.readString()
            val visibility =
                if (parcel.readInt() == 0) null else WizardVisibility.CREATOR.createFromParcel(parcel)
            val accessibleTitle = parcel.readString()
            val orientation = parcel.readString()

            // After a flag of 1, any non-zero int decodes as true.
            val firstFocus: Boolean? =
                if (parcel.readInt() == 0) null else {
                    parcel.readInt() != 0
                }

            val columns: Int? = if (parcel.readInt() == 0) null else parcel.readInt()

            val cols: WizardCols? = if (parcel.readInt() == 0) null else WizardCols.CREATOR.createFromParcel(parcel)

            // Reads the row count, then for each row its size and that many modules.
            val rows = mutableListOf<List<WizardModule>>().apply {
                repeat(parcel.readInt()) {
                    add(mutableListOf<WizardModule>().apply {
                        repeat(parcel.readInt()) {
                            add(CREATOR.createFromParcel(parcel))
                        }
                    })
                }

            }

            val iconStyle = parcel.readString()

            // Only style and compatibleToggleIdentifiers are force-unwrapped; other nullable
            // values pass through unchanged.
            return WizardModule(
                action = action,
                background = background,
                badge = badge,
                style = style!!,
                title = title,
                plaintext = plaintext,
                type = type,
                modules = modules,
                image = image,
                toggleItems = toggleItems,
                compatibleToggleIdentifiers = compatibleToggleIdentifiers!!,
                size = size,
                items = items,
                links = links,
                styling = styling,
                height = height,
                alignment = alignment,
                separator = separator,
                dateFormat = dateFormat,
                visibility = visibility,
                accessibleTitle = accessibleTitle,
                orientation = orientation,
                firstFocus = firstFocus,
                columns = columns,
                cols = cols,
                rows = rows,
                iconStyle = iconStyle

            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<WizardModule?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        /**
         * Exposed as a static Java field because Android's Parcel looks up a static CREATOR on
         * Parcelable classes when it reads them.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<WizardModule> = Creator()
    }
}

/**
 * Whether the module is still visible, i.e. its visibility's hideAfter timestamp has not passed yet.
 */
internal val WizardModule.isVisible: Boolean
    get() {
        // With no visibility or no hideAfter, the module is always visible.
        val hideAfterStr = visibility?.hideAfter ?: return true
        // The calendar is used only to supply the UTC time zone to the formatter.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        return try {
            // The pattern treats Z as a literal character rather than an offset, so the time zone
            // must be set to UTC here; otherwise the text would be read as device local time.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
                timeZone = calendar.timeZone
            }
            // A null parse result becomes 0, which the next line treats as visible.
            val hideAfter: Long = dateFormat.parse(hideAfterStr)?.time ?: 0
            // Both sides are epoch milliseconds, so the module stays visible strictly before the
            // hideAfter instant and is hidden from that instant on.
            hideAfter == 0L || hideAfter > System.currentTimeMillis()
        } catch (_: IllegalArgumentException) {
            // A pattern the formatter rejects leaves the module visible rather than hiding it.
            true
        } catch (_: ParseException) {
            // A hideAfter string that does not match the pattern also leaves the module visible.
            true
        }
    }
