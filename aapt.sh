#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and makes R with aapt.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes test-classes/com/android/tools generated-sources/r
res=() pkgs=()
for kind in main test; do
  out=classes; [ $kind = test ] && out=test-classes
  for aar in aars/$kind/*.aar; do
    [ -e "$aar" ] || continue
    dir=aars/x/$(basename "$aar" .aar)
    [ $kind = test ] && [ -e "aars/main/$(basename "$aar")" ] && continue
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out
    [ $kind = main ] && [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ $kind = main ] && [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res "${res[@]}" ${extra:+--extra-packages $extra} -J generated-sources/r -F resources.ap_
echo "android_resource_apk=$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
