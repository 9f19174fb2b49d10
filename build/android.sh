#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources):
# unpacks each AAR copied to target/aar (classes.jar into target/classes, res/ for aapt),
# runs Debian's aapt to make R for the app and every AAR package, and writes the
# test_config.properties that points Robolectric at the resources, manifest and assets.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$t/classes" "$t/aar-x" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
resargs=(-S "$base/src/main/res")
pkgs="com.pelronor.uimchat:com.pelronor.mdmodule:com.pelronor.audiovideo"
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d="$t/aar-x/$name"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && unzip -qo "$aar" && { [ ! -f classes.jar ] || (cd "$t/classes" && { unzip -qo "$d/classes.jar" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }); })
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resargs+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
# nothing to do when the resources, manifest and pages are older than the last output
if [ -f "$t/app.ap_" ] && [ -f "$t/test-classes/com/android/tools/test_config.properties" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/src/main/widget" $( [ -d "$base/src/main/assets" ] && echo "$base/src/main/assets") "$t/aar" -newer "$t/app.ap_" -print -quit)" ]; then
  exit 0
fi
# assets: src/main/assets plus widget.zip made from the plain pages in src/main/widget
rm -rf "$t/assets"; mkdir -p "$t/assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$t/assets/"
(cd "$base/src/main/widget" && zip -qrX "$t/assets/widget.zip" .)
# the chat's icon font is not in the sources: a copy of the machine's DejaVu Sans under its name
cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$t/assets/iconfont.ttf"
assets=(-A "$t/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${resargs[@]}" "${assets[@]}" \
  -I "$fw" --extra-packages "$pkgs" \
  -J "$t/generated-sources/r" -F "$t/app.ap_"
# filetransport, messagepush and msgsearch keep the R classes checked in under src/main/java
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_custom_package=com.pelronor.inquirydoctor
PROPS
