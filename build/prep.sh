#!/bin/bash
# Runs in Maven's generate-sources phase (see pom.xml):
# 1. target/src: the compile set, src/main/java less the files named in build/left-out.txt;
# 2. AndroidX AARs: classes unzipped into target/classes, res/ handed to aapt;
# 3. aapt links src/main/res with them and writes R for every package the sources import R from.
set -e
T=target; rm -rf $T/kotlin-classes; mkdir -p $T/classes $T/aarx $T/gen $T/test-classes/com/android/tools
rm -rf $T/src; cp -al src/main/java $T/src
grep -vE '^\s*(#|$)' build/left-out.txt | awk '{print $1}' | sed 's#^src/main/java/##' | (cd $T/src && xargs -r rm -f)
res=(); pk=()
for a in $T/aar/*.aar; do n=$(basename $a .aar); d=$T/aarx/$n
  if [ ! -f $d/.done ]; then rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../../aar/$n.aar)
    [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../aarx/$n/classes.jar)
    if [ -d $d/res ]; then
      find $d/res -path "*/values*/*.xml" -exec sed -i -E "s@<id name=(\"[^\"]*\")( ?/>|></id>)@<item type=\"id\" name=\1/>@g" {} +
      # aapt v1 refuses a format on a reference to an android: attribute
      find $d/res -path "*/values*/*.xml" -exec sed -i -E 's@<attr format="[^"]*" name="(android:[^"]*)"@<attr name="\1"@g; s@<attr name="(android:[^"]*)" format="[^"]*"@<attr name="\1"@g' {} +
    fi
    touch $d/.done
  fi
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] && res+=(-S $d/res)
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2); [ -d $d/res ] && pk+=($p)
done
# aapt v1 wants every @id/x declared before use, and code looks up ids that no layout holds yet: declare them all
mkdir -p $T/gen-res/values
{ echo '<resources>'; { grep -rhoE '@id/[A-Za-z0-9_]+' $T/aarx/*/res src/main/res 2>/dev/null | sed 's#@id/##'
  grep -rhoE '\bR\.id\.[A-Za-z0-9_]+' src/main/java stubs 2>/dev/null | sed 's#R\.id\.##'; } | sort -u | sed -E 's#(.*)#  <item type="id" name="\1"/>#'; echo '</resources>'; } > $T/gen-res/values/ids.xml
res+=(-S $T/gen-res)
# the packages whose R the sources import
pk+=($(grep -vE '^\s*(#|$)' build/r-packages.txt))
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
extra=$(IFS=:; echo "${pk[*]}")
rm -rf $T/gen/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen --extra-packages "$extra" -F $T/resources.ap_ > $T/aapt.log 2>&1 || { grep -v '^warning\|nothing matches overlay' $T/aapt.log | head -40; exit 1; }
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=notes.pro.android.notepad
P
