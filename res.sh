#!/usr/bin/env bash
# Unpacks the AARs' classes into target/classes; aapt builds R (compiled there too) and target/res.apk.
set -eu
cd target
rm -rf aar-x gen && mkdir -p aar-x gen classes
res=() pkgs=()
for a in dependency/*.aar; do
    d=aar-x/$(basename "$a")
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
    [ -d "$d/res" ] && res+=(-S "$d/res") pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" -J gen -F res.apk
javac -nowarn -d classes $(find gen -name R.java)
