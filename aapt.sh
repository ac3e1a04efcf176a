#!/bin/sh
# Unpacks the AAR libraries that Maven copied to target/aar (and target/aar-test), puts their classes on the
# class path (target/classes, target/test-classes), and links the app's and the libraries' resources with aapt:
# R classes for every package, and the resource table that Robolectric reads.
set -e
T=target
unpack() { # $1 aar, $2 classes dir
  d=${1%.aar}; rm -rf $d; mkdir -p $d $2; (cd $d && unzip -qo ../$(basename $1))
  if [ -f $d/classes.jar ]; then (cd $2 && unzip -qo $OLDPWD/$d/classes.jar -x 'META-INF/*' || true); fi
}
for a in $T/aar-test/*.aar; do [ -f $a ] && unpack $a $T/test-classes; done
res=""; pkgs=""
for a in $T/aar/*.aar; do
  unpack $a $T/classes; d=${a%.aar}
  if [ -d $d/res ]; then
    # aapt knows <item type="id"> but not the newer <id> tag
    sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' $d/res/values/*.xml 2>/dev/null || true
    res="$res -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  pkgs="$pkgs:$p"
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages ${pkgs#:}
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calnorio.apps.android.yclp
P
