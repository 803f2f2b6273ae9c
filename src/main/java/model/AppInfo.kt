/*
 * Parcelable holder of one package's display and metadata fields. CREATOR rebuilds it by reading
 * the fields back in the same fixed order that writeToParcel writes them.
 */
package model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * One installed package as the apps screens show it.
 */
class AppInfo() : Parcelable {
    @JvmField var packageName: String? = null
    @JvmField var name: String? = null
    @JvmField var isSystem = false
    @JvmField var installDate: String? = null
    @JvmField var updateDate: String? = null
    @JvmField var isSplit = false
    @JvmField var versionName: String? = null
    @JvmField var versionCode = 0L
    @JvmField var sourceDir: String? = null
    @JvmField var dataDir: String? = null
    @JvmField var category: String? = null
    @JvmField var iconUri: Uri? = null
    @JvmField var firstInstallTime = 0L
    @JvmField var lastUpdateTime = 0L

    /**
     * The fields must be read in exactly the order writeToParcel writes them. Swapping two reads
     * of the same type would silently mix values rather than fail.
     */
    constructor(parcel: Parcel) : this() {
        packageName = parcel.readString()
        name = parcel.readString()
        // Booleans travel as ints, and any non-zero value reads as true.
        isSystem = parcel.readInt() != 0
        installDate = parcel.readString()
        updateDate = parcel.readString()
        isSplit = parcel.readInt() != 0
        versionName = parcel.readString()
        versionCode = parcel.readLong()
        sourceDir = parcel.readString()
        dataDir = parcel.readString()
        category = parcel.readString()
        // The URI travels as its string form: null stays null, and a non-null string is parsed
        // back into a Uri.
        iconUri = parcel.readString()?.let { Uri.parse(it) }
        firstInstallTime = parcel.readLong()
        lastUpdateTime = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(name)
        parcel.writeInt(if (isSystem) 1 else 0)
        parcel.writeString(installDate)
        parcel.writeString(updateDate)
        parcel.writeInt(if (isSplit) 1 else 0)
        parcel.writeString(versionName)
        parcel.writeLong(versionCode)
        parcel.writeString(sourceDir)
        parcel.writeString(dataDir)
        parcel.writeString(category)
        // A null iconUri writes a null string, which the reading constructor maps back to null.
        parcel.writeString(iconUri?.toString())
        parcel.writeLong(firstInstallTime)
        parcel.writeLong(lastUpdateTime)
    }

    /**
     * 0 means no file descriptors are among the written values.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AppInfo> {
        override fun createFromParcel(parcel: Parcel) = AppInfo(parcel)

        override fun newArray(size: Int) = arrayOfNulls<AppInfo>(size)
    }
}
