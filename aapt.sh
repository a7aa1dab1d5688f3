#!/bin/sh
# Build step run by Maven (antrun): unpacks each AAR, puts its classes in target/classes,
# links the app's resources with theirs by Debian's aapt into target/app.ap_ and compiles the R classes.
set -e
out=$1; shift
mkdir -p "$out/aar" "$out/classes" "$out/r"
res=""; pkgs=""
for aar in "$@"; do
  d="$out/aar/$(echo "$aar" | md5sum | cut -c1-12)"
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" -F "$out/app.ap_" --extra-packages "${pkgs#:}"
javac -d "$out/classes" $(find "$out/r" -name R.java)
