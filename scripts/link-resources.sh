# Run by Maven (exec-maven-plugin) in generate-sources, from the project root, after the AARs are
# copied to target/aars: unpacks each AAR's classes into target/classes, links the app's and the
# AARs' resources with aapt into target/resources.apk, compiles the R classes, and points
# Robolectric at the manifest and that apk.
set -e
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
RES_ARGS=""
PACKAGES=""
rm -rf target/aar target/r
mkdir -p target/aar target/r target/classes target/test-classes/com/android/tools
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
        # aapt1 takes ids only as <item type="id" .../>
        if [ -f "$dir/res/values/values.xml" ]; then
            sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$dir/res/values/values.xml"
        fi
        RES_ARGS="$RES_ARGS -S $dir/res"
        PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES_ARGS \
    -A src/main/assets -I "$FRAMEWORK" -J target/r -F target/resources.apk \
    --extra-packages "${PACKAGES#:}"
javac -nowarn -d target/classes $(find target/r -name R.java)
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/target/resources.apk
EOF
