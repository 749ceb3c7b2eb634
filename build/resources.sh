#!/usr/bin/env bash
# Unpacks the AAR libraries onto the class path and makes R and the resource apk with aapt.
# Argument: the framework-res.apk that aapt links against.
set -euo pipefail
framework="$1"
aar=target/aar
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
res_args=()
packages=()
for file in "$aar"/*.aar; do
  [ -e "$file" ] || continue
  dir="${file%.aar}"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$file" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ]; then
    # Debian's aapt predates these attributes and the <id/> short form.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -e '/android:lStar/d' \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# Test-only libraries (Robolectric's androidx.test) go on the test class path alone.
for file in target/aar-test/*.aar; do
  [ -e "$file" ] || continue
  unzip -q -o -d target/test-classes "$file" classes.jar
  unzip -q -o target/test-classes/classes.jar -d target/test-classes && rm target/test-classes/classes.jar
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" ${extra:+--extra-packages "$extra"} -I "$framework" \
  -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.solrotra.cloud.office.busi.smartlink
PROPS
