#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class path
# (target/classes), and runs Debian's aapt over the app's and the AARs' resources: it writes R.java
# for the app and each AAR package, and target/resources.ap_ for Robolectric.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="${BUILD_DIR:-$base/target}"
fw=/usr/share/android-framework-res/framework-res.apk
# Packages whose R class the first commit carries itself.
own_r="androidx.recyclerview androidx.lifecycle.runtime"
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res_args=() pkgs=()
for a in "$t"/aars/*.aar; do
  [ -e "$a" ] || continue
  d="$t/aar/$(basename "$a" .aar)"
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF'
  for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/MANIFEST.MF'; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 reads these three forms only when rewritten (BUILD-NOTES.md).
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case " $own_r " in *" $p "*) ;; *) [ -n "$p" ] && pkgs+=("$p");; esac
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" -I "$fw" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --auto-add-overlay ${extra:+--extra-packages "$extra"}
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.x4d.live.wallpaper.pixel4d.hd4k
android_merged_assets=$base/src/main/assets
PROPS
