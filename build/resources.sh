#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class path
# (target/classes), and runs Debian's aapt2 over the app's and the AARs' resources: it writes R.java
# for the app and each AAR package, and target/resources.ap_ for Robolectric. aapt2 rather than
# aapt: only aapt2 keeps the attr ids that the project's own R classes pin (aapt always puts attr
# at type 0x7f01).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="${BUILD_DIR:-$base/target}"
fw=/usr/share/android-framework-res/framework-res.apk
# Packages whose R class the project carries itself.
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
    aapt2 compile --dir "$d/res" -o "$d/res.zip"
    res_args+=(-R "$d/res.zip")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case " $own_r " in *" $p "*) ;; *) [ -n "$p" ] && pkgs+=("$p");; esac
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt2 compile --dir "$base/src/main/res" -o "$t/aar/app-res.zip"
aapt2 link -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -R "$t/aar/app-res.zip" \
  "${assets[@]}" --java "$t/generated-sources/r" -o "$t/resources.ap_" \
  --auto-add-overlay ${extra:+--extra-packages "$extra"}
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.x4d.live.wallpaper.pixel4d.hd4k
android_merged_assets=$base/src/main/assets
PROPS
