/*
 * Module is a tree of content nodes: nested modules sit in its modules list, and the
 * Moshi-generated adapter maps it from JSON. It also writes itself to an Android Parcel and reads
 * itself back by hand. writeToParcel and createFromParcel must therefore keep the same field order
 * and encoding. Each nullable object is written as an int flag (1 followed by the object, or 0
 * alone). Each list is written as a count followed by its elements. The enum is written by its
 * name. Child modules recurse through the same CREATOR.
 */
package com.evtetec.api.commerce.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * When JSON omits a field that has a default, the generated adapter uses that default, so the list
 * fields come out empty rather than null.
 */
@JsonClass(generateAdapter = true)
data class Module(
  val action: Action?,
  val badge: Badge?,
  val style: String,
  val title: String?,
  val plaintext: String?,
  val type: ModuleType,
  val modules: List<Module> = emptyList(),
  val image: Image?,
  val toggleItems: List<ToggleItem> = emptyList(),
  val compatibleToggleIdentifiers: List<String> = emptyList(),
  val size: Size? = null,
  val items: List<Item> = emptyList(),
  val links: List<LabelDecoration> = emptyList(),
  val styling: List<LabelDecoration> = emptyList(),
  val variants: Variant? = null
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.run {
      // For example, a present action writes 1 and then its own fields, while a null action writes
      // only 0. createFromParcel reads the flag first to decide which case applies.
      action?.let { writeInt(1); it.writeToParcel(out, flags) } ?: writeInt(0)
      badge?.let { writeInt(1); it.writeToParcel(out, flags) } ?: writeInt(0)
      writeString(style)
      writeString(title)
      writeString(plaintext)
      // Storing the constant's name means that valueOf on read throws IllegalArgumentException if
      // the name no longer matches a ModuleType constant.
      writeString(type.name)
      // With two child modules, this writes 2 followed by each child's full recursive encoding.
      writeInt(modules.size); modules.forEach { it.writeToParcel(out, flags) }
      image?.let { writeInt(1); it.writeToParcel(out, flags) } ?: writeInt(0)
      writeInt(toggleItems.size); toggleItems.forEach { it.writeToParcel(out, flags) }
      // writeStringList writes its own length prefix, so no separate count is written;
      // createStringArrayList reads it back on the other side.
      writeStringList(compatibleToggleIdentifiers)
      size?.let { writeInt(1); it.writeToParcel(out, flags) } ?: writeInt(0)
      writeInt(items.size); items.forEach { it.writeToParcel(out, flags) }
      writeInt(links.size); links.forEach { it.writeToParcel(out, flags) }
      writeInt(styling.size); styling.forEach { it.writeToParcel(out, flags) }
      variants?.let { writeInt(1); it.writeToParcel(out, flags) } ?: writeInt(0)
    }
  }

  companion object CREATOR : Parcelable.Creator<Module> {
    override fun newArray(size: Int): Array<Module?> = arrayOfNulls(size)

    override fun createFromParcel(source: Parcel): Module {
      return source.run {
        Module(
          action = if (readInt() == 0) null else Action.CREATOR.createFromParcel(source),
          badge = if (readInt() == 0) null else parcelableCreator<Badge>().createFromParcel(source),
          style = readString()!!,
          title = readString(),
          plaintext = readString(),
          type = ModuleType.valueOf(readString()!!),
          modules = buildList { repeat(readInt()) { add(Module.CREATOR.createFromParcel(source)) } },
          image = if (readInt() == 0) null else Image.CREATOR.createFromParcel(source),
          toggleItems = buildList { repeat(readInt()) { add(parcelableCreator<ToggleItem>().createFromParcel(source)) } },
          compatibleToggleIdentifiers = createStringArrayList()!!,
          size = if (readInt() == 0) null else parcelableCreator<Size>().createFromParcel(source),
          items = buildList { repeat(readInt()) { add(Item.CREATOR.createFromParcel(source)) } },
          links = buildList { repeat(readInt()) { add(LabelDecoration.CREATOR.createFromParcel(source)) } },
          styling = buildList { repeat(readInt()) { add(LabelDecoration.CREATOR.createFromParcel(source)) } },
          variants = if (readInt() == 0) null else Variant.CREATOR.createFromParcel(source)
        )
      }
    }
  }
}
