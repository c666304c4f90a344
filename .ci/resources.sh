#!/bin/bash
# Run by Maven (generate-sources): unpacks every AAR that copy-dependencies put in target/aar,
# puts their classes in target/classes, makes R with Debian's aapt 1 from the app's and the AARs'
# resources, and writes BuildConfig.
set -e
cd "$(dirname "$0")/.."
T=target
OUT=$T/generated-sources/r
rm -rf $T/aar-x $OUT
mkdir -p $T/aar-x $T/classes $OUT
RES_ARGS=()
PKGS=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d $T/classes
    fi
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # The old support library is here only for the classes Glide 3 refers to; androidx has its resources.
    case "$pkg" in android.support.*|android.arch.*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 knows neither <id name=…> nor format on android: attrs.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/\(<attr[^>]*name="android:[^"]*"[^>]*\) format="[^"]*"/\1/g' \
            -e 's/\(<attr[^>]*\) format="[^"]*"\([^>]*name="android:[^"]*"\)/\1\2/g' {} +
        RES_ARGS+=(-S "$dir/res")
        [ -n "$pkg" ] && PKGS+=("$pkg")
    fi
done
rm -f $T/classes/META-INF/MANIFEST.MF
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    "${ASSETS[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$EXTRA" -J $OUT -F $T/resources.ap_

mkdir -p $OUT/com/velvevex/urdu/text/photos
cat > $OUT/com/velvevex/urdu/text/photos/BuildConfig.java <<EOF
package com.velvevex.urdu.text.photos;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.velvevex.urdu.text.photos";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final java.util.Date buildTime = new java.util.Date($(date +%s)000L);
}
EOF
