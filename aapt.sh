#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/aar,
# puts their classes on the class path (target/classes), makes R with aapt from src/main/res and their
# res, and tells Robolectric where the resource package is.
set -e
shopt -s nullglob
t=$PWD/target
rm -rf $t/aar-x $t/r
mkdir -p $t/aar-x $t/classes $t/r $t/test-classes/com/android/tools
res=() pk=()
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename $a .aar)
  unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do unzip -qo $j -d $t/classes; done
  if [ -d $d/res ]; then
    # aapt v1 against API 29 knows neither the <id name> shorthand nor android:lStar (API 31).
    find $d/res -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' {} +
    res+=(-S $d/res)
  fi
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  # androidx.cardview's R is kept by hand in src/main/java.
  if [ -s $d/R.txt ] && [ $p != androidx.cardview ]; then pk+=($p); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/resources.ap_ \
  --extra-packages $(IFS=:; echo "${pk[*]}")
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=slot.ugga.gonzoquest
P
