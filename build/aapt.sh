#!/bin/bash
# Builds what the Android Gradle plugin would: unpacks each AAR's classes into target/classes,
# compiles the app's and the AARs' resources with Debian's aapt into R classes and a resource apk,
# and points Robolectric at them (test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=$(realpath -m --relative-to=. "${1:-target}")
GEN=$T/generated-sources/r
rm -rf $GEN $T/aar-res && mkdir -p $GEN $T/aar-res $T/classes $T/test-classes/com/android/tools
RES=""
PKGS="com.welvevan.aohang193"
rm -rf $T/aars
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar); mkdir -p $T/aars/$n && unzip -qo "$f" -d $T/aars/$n
done
for d in $T/aars/*/; do
  n=$(basename "$d")
  [ -f "$d/classes.jar" ] && (unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ])
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (unzip -qo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" $T/aar-res/$n
    # Debian's aapt reads <id name/> only as <item type="id"/>, and knows no android:lStar.
    find $T/aar-res/$n -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' -e 's|android:lStar="[^"]*"||g' -e '/name="android:lStar"/d' {} +
    RES="$RES -S $T/aar-res/$n"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -s "$d/R.txt" ] && PKGS="$PKGS:$p"
done
aapt package -f -m -J $GEN -M src/main/AndroidManifest.xml -S src/main/res $RES --auto-add-overlay \
  --extra-packages "$PKGS" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.solmemex.magnifying
P
