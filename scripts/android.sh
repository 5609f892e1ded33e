#!/usr/bin/env bash
# Build step run by the pom at generate-sources: unpacks the AARs that Maven copied to target/aars
# (classes onto the class paths, res/ for aapt), links the app's resources with Debian's aapt into a
# resource APK, writes R.java for the app package and every other R package the code uses, and
# tells Robolectric where the APK and manifest are.
set -eu
cd "$(dirname "$0")/.."
t=$(realpath -m --relative-to=. "${1:-target}")
mkdir -p $t/classes $t/test-classes/com/android/tools $t/aar-res $t/generated-sources/r

unpack() { # aar, classes folder
  local aar=$1 out=$2 name tmp
  name=$(basename "$aar" .aar)
  [ -f "$t/aar-res/.done-$name" ] && return
  tmp=$(mktemp -d)
  unzip -q -o "$aar" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$tmp" || [ $? -eq 11 ]
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]; fi
  done
  if [ -d "$tmp/res" ]; then rm -rf "$t/aar-res/$name"; mv "$tmp/res" "$t/aar-res/$name"
    # the library's own R package, which its classes read at run time
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 > "$t/aar-res/.pkg-$name"
    # superrecyclerview declares the swipe library's SwipeLayout attributes again, in other formats
    case $name in *superrecyclerview*) sed -i 's#<declare-styleable name="SwipeLayout">.*</declare-styleable>##' "$t/aar-res/$name/values/values.xml";;
    # androidx.core repeats support-compat's resources, enum attributes aapt refuses twice: its R takes those
      androidx.core.core-*) rm -rf "$t/aar-res/$name";; esac
  fi
  rm -rf "$tmp"
  touch "$t/aar-res/.done-$name"
}
for a in $t/aars/main/*.aar; do unpack "$a" $t/classes; done
for a in $t/aars/test/*.aar; do unpack "$a" $t/test-classes; done

# R packages: those imported, and the packages whose files name R without importing it
pkgs=$( { grep -rhoE '^import [a-zA-Z0-9_.]+\.R;' src/main/java | sed -E 's/^import (.*)\.R;/\1/'
          grep -rlE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.' src/main/java | xargs grep -L -E '^import [a-zA-Z0-9_.]+\.R;' \
            | xargs sed -n 's/^package \([a-zA-Z0-9_.]*\);.*/\1/p'; cat $t/aar-res/.pkg-* 2>/dev/null; } | sort -u | grep -vx 'com.nd.app.factory.chinesepropertyedu' | paste -sd: )

res_args=(-S src/main/res)
for d in $t/aar-res/*/; do [ -d "$d" ] && res_args+=(-S "$d"); done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  "${res_args[@]}" "${assets[@]}" --extra-packages "$pkgs" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(realpath $t/resources.ap_)
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.nd.app.factory.chinesepropertyedu
P
