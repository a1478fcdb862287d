#!/usr/bin/env bash
# Android part of the Maven build (called by maven-antrun-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied (classes into target/classes, test AARs
# into target/test-classes), mends library res that Debian's aapt v1 rejects, then makes R for the
# app and every library package plus the resource APK Robolectric loads, and compiles R.
set -euo pipefail
T=$1
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes"

fix_res() {
  local r=$1/res
  [ -d "$r" ] || return 0
  find "$r" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<attr name="android:lStar"\s*/>##g' {} +
  find "$r" -name '*.xml' ! -path '*/values*' -exec sed -i -E -e 's#"@id/#"@+id/#g' -e 's#android:lStar="[^"]*"##g' {} +
}

unpack() { # folder of AARs, classes folder
  local a d j
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    [ "$1" != "$T/aars" ] && [ -e "$T/aars/$(basename "$a")" ] && continue
    d=$T/aar/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unzip -qo "$a" -d "$d"; fix_res "$d"
    fi
    if [ ! -e "$2/.aar-$(basename "$a")" ]; then
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'
        # Kotlin finds a library's top-level functions (e.g. Context.dataStoreFile) through its .kotlin_module
        [ -e "$j" ] && { unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true; }
      done
      touch "$2/.aar-$(basename "$a")"
    fi
  done
}
APK=$T/resources.ap_
if [ -e "$APK" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml build/android.sh "$T/aars" -newer "$APK" | head -1)" ]; then
  unpack "$T/aars" "$T/classes"
  unpack "$T/test-aars" "$T/test-classes"
  exit 0
fi
# New resource ids: classes compiled against the old R hold its constants, so all are compiled again.
rm -rf "$T/classes"
mkdir -p "$T/classes"
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-classes"
args=() pkgs=com.zalravo.prototype.presentation
for a in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs=$pkgs:$p
done
rm -rf "$T/generated-r"; mkdir -p "$T/generated-r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" -S src/main/res "${args[@]}" \
  --extra-packages "$pkgs" -J "$T/generated-r" -F "$APK.tmp"
# core's ColorStateListInflaterCompat reads android:lStar, which API 29's aapt doesn't know: same index as lStar
find "$T/generated-r" -name R.java -exec sed -i -E \
  's/^(\s*public static (final )?int )ColorStateListItem_lStar(\s*=\s*[0-9]+;)/&\n\1ColorStateListItem_android_lStar\3/' {} +
javac -J-Xmx2g -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/generated-r" -name R.java)
mv "$APK.tmp" "$APK"
