#!/usr/bin/env bash
# Installs aapt if missing, explodes the AARs copied by maven-dependency-plugin, then generates
# R.java (app + each AAR package with resources or a non-empty R.txt) and target/resources.ap_.
# The first commit's Manifest.java is the one compiled, so aapt's own is dropped.
# Usage: android-res.sh <project.basedir> <project.build.directory>
set -euo pipefail
base=$1 target=$2
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  sudo=; [ "$(id -u)" = 0 ] || sudo=sudo
  $sudo apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -qq --no-install-recommends aapt android-framework-res >/dev/null
fi
explode() {  # <dir with .aar files> <dest>: one subfolder per AAR (jar ships with every JDK)
  rm -rf "$2" && mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
  done
}
explode "$target/aar-files/main" "$target/aar"
explode "$target/aar-files/test" "$target/aar-test"
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
res=() pkgs=()
for d in "$target"/aar/*/; do
  d=${d%/} has_res=
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && has_res=1 && res+=(-S "$d/res")
  if [ -n "$has_res" ] || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" -I "$FW" -J "$gen" -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
rm -f "$gen/com/mellatix/mobileapp/wcc/Manifest.java"
