/*
 * Wraps a single Bitmap so it can travel through a Parcel, such as an Intent extra or a Bundle.
 * writeToParcel writes it with writeValue and CREATOR rebuilds it with readValue, so both sides
 * must handle that one field in the same way.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.img;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class ShaderParcelalable implements Parcelable {

    private Bitmap shader;

    public Bitmap getShader() {
        return shader;
    }

    public static final Creator<ShaderParcelalable> CREATOR = new Creator<ShaderParcelalable>() {
        @Override
        public ShaderParcelalable createFromParcel(Parcel in) {
            Log.e("createFromParcel", "createFromParcel");
            return new ShaderParcelalable(in);
        }

        @Override
        public ShaderParcelalable[] newArray(int size) {
            return new ShaderParcelalable[size];
        }
    };

    protected ShaderParcelalable(Parcel in) {
        // readValue needs a class loader that can load Bitmap, so the one that loaded Bitmap
        // itself is passed.
        shader = (Bitmap) in.readValue(Bitmap.class.getClassLoader());
        Log.e("ShaderParcelalable", "parcel in");
    }

    public ShaderParcelalable(Bitmap shader) {
        this.shader = shader;
        Log.e("ShaderParcelalable", "Shader");
    }

    @Override
    public int describeContents() {
        // 0 reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the bitmap data, which readValue uses to rebuild it;
        // a null bitmap is written and read back as null.
        dest.writeValue(shader);
        Log.e("writeToParcel", "writeToParcel");
    }
}
