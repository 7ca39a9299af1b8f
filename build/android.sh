#!/bin/bash
# Build step for Maven (generate-sources): puts each AAR's classes on the class output, and links
# the app's and the libraries' resources with Debian's aapt into R classes and a resource APK that
# Robolectric reads through com/android/tools/test_config.properties.
set -e
OUT="$1"; BASE="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$OUT/aar-res" "$OUT/generated-sources/r"; mkdir -p "$OUT/classes" "$OUT/aar-res" "$OUT/generated-sources/r" "$OUT/test-classes/com/android/tools"
RES=(-S "$BASE/src/main/res"); PKGS=()
for aar in "$OUT"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$OUT/aar-res/$name"; mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$OUT/classes"; done
  # support-compat is there for ARouter's calls only; its resources clash with androidx core's.
  if [ "${name#support-compat}" != "$name" ]; then rm -rf "$dir/res" "$dir/R.txt"; fi
  if [ -d "$dir/res" ]; then
    # aapt v1 rejects <id name=".."/>, a format on android: attributes, and @id/ before its @+id/.
    sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g; s|<attr format="[^"]*" name="android:|<attr name="android:|g' "$dir"/res/values*/*.xml 2>/dev/null || true
    sed -i 's|"@id/|"@+id/|g' "$dir"/res/layout*/*.xml 2>/dev/null || true
    RES+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -s "$dir/R.txt" ] && [ "$pkg" != "androidx.cardview" ]; then PKGS+=("$pkg"); fi
done
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$OUT/resources.ap_"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=com.solbenix.store
PROPS
