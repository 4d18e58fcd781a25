#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (after dependency:copy-dependencies put every
# AAR into target/aar-files/<groupId>.<artifactId>.aar).  Does:
#  1. classes.jar (+ libs/*.jar) of every AAR  -> target/classes   (compile + test class path)
#  2. res/ of every AAR that has one           -> filtered copy under target/android/aar-res/
#  3. public.xml generated from the committed R.java of the app package (fixed ids)
#  4. aapt (v1) package  -> target/android/app.ap_ ; R.java for the library packages
#  5. com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
BASE=$1; TARGET=$2; PKG=$3
EXTRA_PKGS=${EXTRA_PKGS:-}    # non-AAR packages that need an R class (nested R.id ...)
SPLIT_PKGS=${SPLIT_PKGS:-}   # non-AAR packages used as "import pkg.R$id;": top-level R$id classes
AAPT=${AAPT:-/usr/bin/aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$TARGET/aars; OUT=$TARGET/android; CLS=$TARGET/classes
GEN=$TARGET/generated-sources/r; TESTRES=$TARGET/generated-test-resources/android
mkdir -p "$OUT" "$CLS" "$GEN" "$TESTRES/com/android/tools"

# ---- 0. unpack the AARs that maven-dependency-plugin:copy-dependencies put in target/aar-files
mkdir -p "$AARS"
for f in "$TARGET"/aar-files/*.aar; do
  d=$AARS/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; fi
done

# ---- 0b. the sources that compile (src/main/java + stubs/java, less excluded-sources.txt)
python3 "$BASE/tools/stage-src.py" "$BASE" "$TARGET/staged-src"

# ---- 1. classes -------------------------------------------------------------------------
stamp=$OUT/.classes.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$AARS" -mindepth 1 -maxdepth 1 -newer "$stamp" -print -quit)" ]; then
  for d in "$AARS"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$CLS" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' 'META-INF/versions/*'
    done
  done
  touch "$stamp"
fi

# ---- 2. library resources ---------------------------------------------------------------
rm -rf "$OUT/aar-res" "$OUT/app-res" "$OUT/rgen"; mkdir -p "$OUT/aar-res" "$OUT/rgen"
RES_ARGS=(); LIB_R=()
for d in "$AARS"/*/; do
  name=$(basename "$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  cp -r "$d/res" "$OUT/aar-res/$name"
  RES_ARGS+=(-S "$OUT/aar-res/$name")
  if [ "$pkg" != "$PKG" ] && [ -f "$d/R.txt" ]; then LIB_R+=("$pkg=$d/R.txt"); fi
done
if [ "${AAPT_FILTER:-1}" = 1 ]; then
  python3 "$BASE/tools/filter-res.py" "$OUT/aar-res"
fi

# ---- 3. app res + public.xml from the committed R.java ----------------------------------
cp -r "$BASE/src/main/res" "$OUT/app-res"
RJAVA=$BASE/src/main/java/${PKG//.//}/R.java
if [ -f "$RJAVA" ]; then
  EXTRA_R_FILES="$(ls "$BASE"/src/main/java/com/valmelor/core/R\$*.java 2>/dev/null | tr '\n' ' ')" python3 "$BASE/tools/r2public.py" "$RJAVA" "$BASE/src/main/res" "$OUT/app-res/values/public_ids.xml" > "$OUT/app-res/values/public.xml"
fi

# ---- 4. aapt ----------------------------------------------------------------------------
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${ASSETS[@]}" \
  -S "$OUT/app-res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -F "$OUT/app.ap_" -J "$OUT/rgen" --output-text-symbols "$OUT"
rm -rf "$GEN"; mkdir -p "$GEN"
# the committed R.java is the app's R; aapt's own copy (same ids, thanks to public.xml) is only kept if there is none
if [ ! -f "$RJAVA" ]; then cp -r "$OUT/rgen/." "$GEN/"; fi
FULL=(); for p in ${EXTRA_PKGS//[,:]/ }; do FULL+=("full:$p"); done
for p in ${SPLIT_PKGS//[,:]/ }; do FULL+=("split:$p"); done
ANDROID_ALL=${ANDROID_ALL:-$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar}
if [ ! -s "$OUT/framework-attrs.txt" ] && [ -f "$ANDROID_ALL" ]; then
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' > "$OUT/framework-attrs.txt"
fi
FRAMEWORK_ATTRS=$OUT/framework-attrs.txt python3 "$BASE/tools/gen-lib-r.py" "$OUT/R.txt" "$GEN" "${LIB_R[@]}" "${FULL[@]}"
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"

# ---- 5. Robolectric build-system config ---------------------------------------------------
cat > "$TESTRES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/app.ap_
android_custom_package=$PKG
PROPS
echo "android-res: ${#LIB_R[@]} library R classes + ${#FULL[@]} full, $(( ${#RES_ARGS[@]} / 2 )) AAR res dirs"
