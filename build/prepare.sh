#!/usr/bin/env bash
# Run by the pom before compiling: puts the classes of every unpacked AAR on the classpath and
# compiles the app's resources with each AAR's into R classes and the resource APK Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/../target"
mkdir -p classes test-classes generated-sources/r
for a in aar/*.aar aar-test/*.aar; do
  [ -f "$a" ] && rm -rf "${a%.aar}" && unzip -qo "$a" -d "${a%.aar}"
done
for d in aar/*/ aar-test/*/; do
  [ -d "$d" ] || continue
  out=classes; [[ $d == aar-test/* ]] && out=test-classes
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $out
  done
done
chmod -R u+rwX classes test-classes
res=(-S ../src/main/res)
pkgs=()
for d in aar/*/; do
  if [ -d "$d"res ]; then
    # aapt rejects the short <id name="x"/> form that some libraries use
    [ -f "$d"res/values/values.xml ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$d"res/values/values.xml
    res+=(-S "$d"res)
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.ap_
