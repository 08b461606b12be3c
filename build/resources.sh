#!/bin/bash
# Puts the classes of every AAR on the class path and links all resources with Debian's aapt (v1)
# into R classes (one per AAR package and per project package that uses R) and target/resources.ap_.
set -e
T=target; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=""; P=""
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    for v in $d/res/values*/values*.xml; do sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' $v; done
    S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
  fi
done
# Project packages that use R: those imported as <package>.R, and those of files using R unqualified and unimported.
J=src/main/java
P="$P:$( (grep -rhoE '^import [a-z0-9_.]+\.R;' $J | sed -E 's/^import (.*)\.R;/\1/'
  grep -rlE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.' $J | xargs grep -LE '^import [a-z0-9_.]+\.R;' | xargs grep -hoE '^package [a-z0-9_.]+' | cut -d' ' -f2) | sort -u | tr '\n' ':')"
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(echo "${P#:}" | sed 's/:$//')" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.syvotro.provider
P
