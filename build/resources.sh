#!/usr/bin/env bash
# Links the app's and its AARs' resources with aapt into R.java and target/resources.ap_,
# puts the AARs' classes on Maven's class path, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; X=$T/aar-x; GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
ASSETS=$T/merged-assets
rm -rf "$X" "$GEN" "$ASSETS"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
cp -r src/main/assets "$ASSETS"
RES=(); PKGS=()
for aar in "$T"/aars/*.aar; do
  d="$X/$(basename "$aar" .aar)"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
  done
  # Android merges the AARs' assets (libphonenumber's metadata) with the app's
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS/"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt (v1) wants <item type="id"> where libraries write <id>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
    RES+=(-S "$d/res"); PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m -J "$GEN" -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A "$ASSETS" \
  --auto-add-overlay -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$ASSETS
android_custom_package=com.sytenia.worlds.caller_id
PROPS
