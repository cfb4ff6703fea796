#!/usr/bin/env bash
# Build helper (run by Maven at generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes on the class path (test-only ones on the test class path) and runs Debian's aapt
# over the app's and the libraries' resources, giving R.java for each package and the resource APK
# that Robolectric loads.
set -euo pipefail
t=target res=(-S src/main/res) pkgs=()
for aar in $t/aar/test/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar/x/$name out=$t/test-classes
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; }
  if [ -f "$t/aar/main/$name.aar" ]; then
    out=$t/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
  mkdir -p $out && if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $out; fi
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf '%s\n' "android_resource_apk=$PWD/$t/resources.ap_" "android_custom_package=com.ucmate.vushare" \
  "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
