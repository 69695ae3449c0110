#!/usr/bin/env bash
# Build step run by Maven (generate-sources): makes R.java and the resource package with
# Debian's aapt from src/main/res and the res folders of the unpacked AARs, puts the AARs'
# classes on the class path (target/classes) and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")"
aar=target/aar
gen=target/generated-sources/r
mkdir -p "$gen" target/classes target/test-classes/com/android/tools
res=()
pkgs=()
for f in "$aar"/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
  case "$(basename "$d")" in
    androidx.test.*) unzip -qo "$d/classes.jar" -d target/aar-test-classes; continue ;;
  esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/classes; fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk "${assets[@]}" -J "$gen" -F target/app.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
PROPS
