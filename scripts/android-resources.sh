#!/bin/bash
# Unpacks the AAR dependencies (classes into the class folders, res/ for aapt), then has aapt
# build R.java for the app and its libraries, and writes Robolectric's test_config.properties.
# Argument: the build directory (target by default).
set -e
cd "$(dirname "$0")/.."
BUILD=$(realpath -m "${1:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$BUILD/classes" "$BUILD/test-classes/com/android/tools" "$BUILD/generated-sources/r" "$BUILD/aar-unpacked"

unpack() { # aar, class folder
  local name=$(basename "$1" .aar) dir="$BUILD/aar-unpacked/$(basename "$1" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    [ -f "$dir/classes.jar" ] && (cd "$2" && unzip -qq -o "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  fi
  return 0
}

RES_ARGS=() PACKAGES=com.dorrovo.base
for aar in "$BUILD"/aar/*.aar; do
  [ -e "$aar" ] || continue
  unpack "$aar" "$BUILD/classes"
  dir="$BUILD/aar-unpacked/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PACKAGES="$PACKAGES:$pkg"
  fi
done
for aar in "$BUILD"/aar-test/*.aar; do
  [ -e "$aar" ] && unpack "$aar" "$BUILD/test-classes"
done

mkdir -p src/main/assets
# the compiler copies R's ids into the classes: compile the project's own classes anew each time
rm -rf "$BUILD/classes/com/minevio" "$BUILD/classes/com/dorrovo"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  -A src/main/assets -I "$FRAMEWORK" -J "$BUILD/generated-sources/r" \
  --extra-packages "$PACKAGES" -F "$BUILD/resources.ap_"

cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_resource_apk=$BUILD/resources.ap_
android_custom_package=com.minevio.guojijsj
PROPS
