#!/bin/bash
set -e
cd "$(dirname "$0")"
X=target/aar/x S= P=
rm -rf $X target/generated-sources/r; mkdir -p $X target/generated-sources/r target/test-classes/com/android/tools
for a in target/aar/*/*.aar; do
  d=$X/$(basename $a .aar); o=target/classes
  [[ $a == */test/* ]] && o=target/test-classes
  unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $o; done
  [ $o = target/classes ] || continue
  [ -d $d/res ] && { S="$S -S $d/res"; grep -rlZ '<id ' $d/res | xargs -0r sed -i 's#<id #<item type="id" #g;s#</id>#</item>#g'; }
  [ -s $d/R.txt ] && P=$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
  ${P:+--extra-packages ${P#:}}
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.lxzj.compres.ysjyw\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
