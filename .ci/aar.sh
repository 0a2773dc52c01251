#!/usr/bin/env bash
# Called by the pom (exec-maven-plugin, phase generate-sources):
#   aar.sh TARGET_DIR MAIN_AARS ALL_AARS EXTRA_R_PACKAGES
# MAIN_AARS / ALL_AARS: ':'-separated AAR paths from dependency:build-classpath (runtime scope / all scopes).
# 1. unpacks each AAR once into TARGET/aar/<name>/ and its classes.jar (+ libs/*.jar) into TARGET/classes
#    (test-only AARs into TARGET/test-classes), where kotlinc, javac and surefire all look;
# 2. links src/main/res and every AAR's res/ with aapt against the framework resources: R.java for the
#    manifest package and EXTRA_R_PACKAGES (all symbols) and for each AAR package (its own R.txt symbols)
#    into TARGET/generated-sources/r, and the resource APK TARGET/resources.ap_ ;
# 3. writes com/android/tools/test_config.properties so Robolectric loads that APK and the manifest.
set -euo pipefail
target=$1 main_aars=$2 all_aars=$3 extra=${4:-}
base=$(cd "$(dirname "$0")/.." && pwd)
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/r
mkdir -p "$target/aar" "$target/classes" "$target/test-classes"

# android: attributes that the framework resources we link against define
known=$target/aar/framework-attrs.txt
[ -s "$known" ] || aapt dump resources "$framework" 2>/dev/null \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' | sort -u > "$known"

res_args=()
declare -A rtxt=()      # AAR package -> its R.txt files
IFS=: read -r -a aars <<< "$all_aars"
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  v=$(dirname "$aar"); a=$(dirname "$v"); g=$(dirname "$a")
  dir=$target/aar/$(basename "$g").$(basename "$aar" .aar)     # e.g. core.core-1.15.0
  case ":$main_aars:" in *":$aar:"*) dest=$target/classes ;; *) dest=$target/test-classes ;; esac
  if [ ! -e "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" $(unzip -Z1 "$aar" | grep -E '^(classes\.jar|libs/.+\.jar|res/.+|AndroidManifest\.xml|R\.txt)$') -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" && unzip -Z1 "$jar" | sed "s|^|$dest/|" >> "$dir/classes.list"
    done
    rm -rf "$dest/module-info.class" "$dest/META-INF/versions" "$dest/META-INF/MANIFEST.MF"
    if [ -d "$dir/res" ]; then
      # Debian's aapt (v1) reads neither aapt2's <id name=".."/> nor a format on an android: attr ...
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]+)">([-0-9.]+)</dimen>#<item type="dimen" format="float" name="\1">\2</item>#g' {} +
      # ... nor android: attributes newer than its framework (e.g. android:lStar, API 31): drop them
      for n in $(grep -rhoE '(name="android:|[[:space:]]android:)[A-Za-z_][A-Za-z0-9_]*' "$dir/res" \
                 | sed -E 's/.*android://' | sort -u | comm -23 - "$known"); do
        echo "aar.sh: $(basename "$dir"): dropped android:$n (not in $(basename "$framework"))"
        find "$dir/res" -name '*.xml' -exec sed -i -E -e "/<(attr|item) name=\"android:$n\"/d" \
          -e "s/[[:space:]]android:$n=\"[^\"]*\"//g" {} +
      done
    fi
    touch "$dir/.unpacked"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -s "$dir/R.txt" ]; then rtxt[$pkg]="${rtxt[$pkg]:-} $dir/R.txt"        # R with these symbols
  elif [ ! -e "$dir/R.txt" ] && [ -d "$dir/res" ]; then rtxt[$pkg]="${rtxt[$pkg]:-}"  # no R.txt: full R
  fi
done

# class files of the project's own sources from an earlier build go: a source moved out of the
# build must not still be found on the class path
find "$target/classes" "$target/test-classes" -name '*.class' | sort > "$target/aar/all-classes.txt"
cat "$target"/aar/*/classes.list 2>/dev/null | sort -u | comm -23 "$target/aar/all-classes.txt" - | xargs -r rm -f

IFS=: read -r -a extra_pkgs <<< "$extra"
all_pkgs=$(printf '%s\n' "${extra_pkgs[@]}" "${!rtxt[@]}" | grep -v '^$' | sort -u | paste -sd: -)
rm -rf "$gen" && mkdir -p "$gen"
# aapt v1 wants attr as type 1, the R.java files have it at 4 (anim at 1): build with the two
# exchanged in public.xml, then exchange them back in the APK and the R classes (swap_types.py)
res=$target/res-build
rm -rf "$res" && cp -r "$base/src/main/res" "$res"
[ -f "$res/values/public.xml" ] && sed -i -E -e 's/id="0x7f01/id="0x7fXX/' -e 's/id="0x7f04/id="0x7f01/' \
  -e 's/id="0x7fXX/id="0x7f04/' "$res/values/public.xml"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -S "$res" "${res_args[@]}" -I "$framework" \
  -J "$gen" -F "$target/resources.ap_" ${all_pkgs:+--extra-packages "$all_pkgs"}
# the first commit's R.java files stay the R classes of the app's own packages
( cd "$gen" && find . -name R.java ) | while read -r r; do
  if [ -f "$base/src/main/java/$r" ]; then rm "$gen/$r"; fi
done
python3 "$base/.ci/swap_types.py" 0x01 0x04 "$target/resources.ap_" $(find "$gen" -name R.java)

# aapt gives every package the full R with javadoc (~2 MB each): drop the comments and keep in an AAR
# package's R only the symbols of its R.txt (as AGP does). A styleable index S_android_X whose attribute
# was dropped above is aliased to the library's own attribute S_X (androidx.core reads lStar so).
trim_r() {  # trim_r R.java [R.txt ...]
  local r=$1; shift
  awk -v keep="$*" '
    BEGIN { n = split(keep, files, " "); for (i = 1; i <= n; i++) while ((getline l < files[i]) > 0) { split(l, f, " "); want[f[2] " " f[3]] = 1 } }
    function field(line) { line = $0; sub(/.*public static final int(\[\])? /, "", line); sub(/[ =].*/, "", line); return line }
    FNR == NR { if (/public static final class /) { c = $0; sub(/.*class /, "", c); sub(/[ {].*/, "", c) }
                else if (/public static final int [A-Za-z0-9_]+ *= *[0-9]+;/) { v = $0; sub(/.*= */, "", v); sub(/;.*/, "", v); have[c " " field()] = v }
                next }
    incomment { if (index($0, "*/")) incomment = 0; next }
    /^[ \t]*\/\*/ { if (!index($0, "*/")) incomment = 1; next }
    inarray { if (keepit) print; if (index($0, "};")) inarray = 0; next }
    /public static final class / { cls = $0; sub(/.*class /, "", cls); sub(/[ {].*/, "", cls); print; next }
    /^    }/ && cls == "styleable" && n > 0 {
      for (k in want) if (!(k in have) && k ~ /^styleable [A-Za-z0-9_]+_android_/) {
        alias = k; sub(/_android_/, "_", alias)
        if (alias in have) { name = k; sub(/^styleable /, "", name); print "        public static final int " name " = " have[alias] ";" } }
      cls = "" }
    /public static final int/ {
      keepit = (n == 0) || ((cls " " field()) in want)
      if (keepit) print
      if (index($0, "{") && !index($0, "};")) inarray = 1
      next }
    { print }' "$r" "$r" > "$r.tmp" && mv "$r.tmp" "$r"
}
while IFS= read -r r; do
  pkg=$(sed -n 's/^package \(.*\);/\1/p' "$r" | head -1)
  trim_r "$r" ${rtxt[$pkg]:-}
done < <(find "$gen" -name R.java)

cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
EOF
echo "aar.sh: ${#aars[@]} AARs, $(( ${#res_args[@]} / 2 )) res folders linked, R classes: $(find "$gen" -name R.java | wc -l)"
