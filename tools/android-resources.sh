#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin:build-classpath has written
# the paths of the AAR files (in the local repository) to target/aars-main.txt (compile scope) and target/aars-all.txt
# (test scope). Does what AGP would do, as far as Robolectric tests need:
#   1. AAR classes.jar (+ libs/*.jar) -> target/classes, or target/test-classes for test-only AARs
#      (Maven puts no AAR on a class path)
#   2. AAR res/ -> target/android/res/<n>/, rewritten so that Debian's aapt 10 (aapt1) and API-29 framework-res accept it
#   3. aapt package: app res + AAR res, and the AARs' and app's assets/ merged in target/android/assets ->
#      target/android/resources.ap_, target/generated-sources/r/<app pkg>/R.java, target/android/R.txt
#   4. one R.java per AAR package, holding that AAR's R.txt symbols with the app's final ids
#   5. target/test-classes/com/android/tools/test_config.properties, which tells Robolectric where 3. is
# Needs: aapt, android-framework-res, unzip (apt-get install -y aapt android-framework-res unzip), bash, perl, awk.
set -euo pipefail
PKG=${1:?app package}
BASE=$(pwd)
T=$BASE/target
AARS=$T/aar
OUT=$T/android
GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
# Robolectric takes package, activities and themes from the manifest compiled INTO resources.ap_ (the XML file named
# by android_merged_manifest is not enough), so a test-only manifest (e.g. declaring androidx.activity.ComponentActivity
# for createComposeRule(), as ui-test-manifest does under Gradle) must be the one given to aapt.
MANIFEST=$BASE/src/main/AndroidManifest.xml
[ -f "$BASE/src/test/AndroidManifest.xml" ] && MANIFEST=$BASE/src/test/AndroidManifest.xml

for tool in aapt unzip perl; do
  command -v $tool >/dev/null || { echo "ERROR: $tool not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "ERROR: $FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$OUT" "$GEN"
mkdir -p "$OUT/res" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# Copies one AAR's res/, leaving out configurations newer than the API-29 framework-res (values-v31, color-v31...)
copy_res() { # SRC_RES DST_RES
  local d
  mkdir -p "${2%/*}"
  cp -r "$1" "$2"
  for d in "$2"/*-v[0-9]*/; do
    d=${d%/}
    if [[ ${d##*/} =~ -v([0-9]+)$ ]] && (( BASH_REMATCH[1] > 29 )); then rm -rf "$d"; fi
  done
}

# Rewrites the copied AAR res/ (all at once) so that aapt 10 (aapt1) accepts aapt2-only syntax.
sanitize_res() { # DIR (holding <name>/res/...)
  local macros
  macros=$(cat "$1"/*/res/values*/*.xml | perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g')
  find "$1" -name '*.xml' -print0 | MACROS="$macros" xargs -0 perl -0pi -e '
    BEGIN { %m = map { split /\t/, $_, 2 } grep { length } split /\n/, $ENV{MACROS} }
    s/\@macro\/([A-Za-z0-9_.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge;       # <macro> (aapt2): inline it
    s/^\s*<macro name="[^"]+">[^<]*<\/macro>\s*\n//mg;
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;                    # <id/> shorthand (aapt2)
    s/<attr ((?:[^>]*?\s)?)format="[^"]*"((?:\s[^>]*?)?) name="(android:[^"]+)"/<attr $1$2 name="$3"/g; # re-format of android: attr
    s/<dimen name="([^"]+)">([-0-9.]+%p?)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;           # fraction in <dimen>
    s/^\s*<attr name="android:lStar"\s*\/>\s*\n//mg;                              # android:lStar is API 31
    s/\s+android:lStar="[^"]*"//g;
    s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout[^/]*/};                             # forward @id/ refs in layouts
  '
}

rm -rf "$AARS"
res_args=()
declare -A rtxt_by_pkg=()
n=0
main_aars=:$(cat "$T/aars-main.txt"):
IFS=: read -r -a aar_files < "$T/aars-all.txt" || true   # (no trailing newline)
for aar in "${aar_files[@]}"; do
  [ -n "$aar" ] || continue
  n=$((n + 1))
  classes=$T/test-classes
  [[ $main_aars == *":$aar:"* ]] && classes=$T/classes
  d=$AARS/$(basename "$aar" .aar)-$n
  mkdir -p "$d"
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'R.txt' 'AndroidManifest.xml' -d "$d" 2>/dev/null || [ $? -eq 11 ]
  m=$d/AndroidManifest.xml
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$classes"; fi
  done
  [[ $(< "$m") =~ \ package=\"([^\"]+)\" ]] && pkg=${BASH_REMATCH[1]} || pkg=
  if [ -d "$d/res" ]; then
    name=$(basename "$d")
    copy_res "$d/res" "$OUT/res/$name/res"
    res_args+=(-S "$OUT/res/$name/res")
  fi
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$PKG" ]; then
    rtxt_by_pkg[$pkg]="${rtxt_by_pkg[$pkg]:-} $d/R.txt"
  fi
done

sanitize_res "$OUT/res"

# assets: the libraries' and the app's merged into one folder (the app's win), as an Android build packages them
mkdir -p "$OUT/assets"
for a in "$AARS"/*/assets "$BASE/src/main/assets"; do
  if [ -d "$a" ]; then cp -r "$a/." "$OUT/assets/"; fi
done
assets=(-A "$OUT/assets")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FW" -J "$GEN" --output-text-symbols "$OUT" -F "$OUT/resources.ap_"

: > "$OUT/left-out-symbols.txt"
for pkg in "${!rtxt_by_pkg[@]}"; do
  dir=$GEN/${pkg//.//}
  mkdir -p "$dir"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" -v leftout="$OUT/left-out-symbols.txt" '
    NR == FNR { k = $2 " " $3; if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); arr[k] = v } else val[k] = $4; next }
    {
      k = $2 " " $3; if (seen[k]++) next
      if ($1 == "int[]") { if (!(k in arr)) { print pkg ".R." $2 "." $3 >> leftout; next } line = "    public static final int[] " $3 " = " arr[k] ";" }
      else {
        # a styleable index for an android: attr newer than API 29 (e.g. ColorStateListItem_android_lStar) was
        # dropped by the sanitizer: alias it to the library own attr of the same name (ColorStateListItem_lStar)
        if (!(k in val) && $2 == "styleable" && $3 ~ /_android_/) { a = $3; sub(/_android_/, "_", a); if (("styleable " a) in val) val[k] = val["styleable " a] }
        if (!(k in val)) { print pkg ".R." $2 "." $3 >> leftout; next }
        line = "    public static final int " $3 " = " val[k] ";"
      }
      if (!($2 in body)) order[++nt] = $2
      body[$2] = body[$2] line "\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= nt; i++) { t = order[i]; printf "  public static final class %s {\n%s  }\n", t, body[t] }
      print "}"
    }' "$OUT/R.txt" ${rtxt_by_pkg[$pkg]} > "$dir/R.java"
done

# 5. one R.java per own package that the code names (the tree's zero-valued R.java files, `import X.R`): the app's ids
#    of every symbol that the sources name as R.<type>.<name> or that a tree R.java declares
SRC=$BASE/src/main/java
own_pkgs=$( { find "$SRC" -name R.java -exec sed -n 's/^package \([A-Za-z0-9_.]*\);*/\1/p' {} +
  grep -rhoE '^import [A-Za-z0-9_.]+\.R;?$' "$SRC" | sed -E 's/^import //; s/\.R;?$//'
  grep -rhoE '\b[a-z][A-Za-z0-9_]*(\.[A-Za-z0-9_]+)+\.R\.[a-z]+\.' "$SRC" | sed -E 's/\.R\.[a-z]+\.$//' | grep -v '^android$'; } | sort -u)
{ grep -rhoE '\bR\.[a-z]+\.`?[A-Za-z0-9_]+' "$SRC" "$BASE/stubs" | tr -d '`' | sed 's/^R\.//; s/\./ /'
  find "$SRC" -name R.java -print0 | xargs -0 awk '/static final class [a-z]+/ { t = $0; sub(/.*static final class /, "", t); sub(/[^a-z].*/, "", t) }
    /static final int(\[\])? [A-Za-z0-9_]+/ { n = $0; sub(/.*static final int(\[\])? /, "", n); sub(/[^A-Za-z0-9_].*/, "", n); print t, n }'
} | sort -u > "$OUT/named-symbols.txt"
for pkg in $own_pkgs; do
  [ "$pkg" = "$PKG" ] && continue
  [ -n "${rtxt_by_pkg[$pkg]:-}" ] && continue
  dir=$GEN/${pkg//.//}
  mkdir -p "$dir"
  awk -v pkg="$pkg" '
    NR == FNR { named[$1 " " $2] = 1; next }
    ($2 " " $3) in named {
      if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); line = "    public static final int[] " $3 " = " v ";" }
      else line = "    public static final int " $3 " = " $4 ";"
      if (!($2 in body)) order[++nt] = $2
      body[$2] = body[$2] line "\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= nt; i++) { t = order[i]; printf "  public static final class %s {\n%s  }\n", t, body[t] }
      print "}"
    }' "$OUT/named-symbols.txt" "$OUT/R.txt" > "$dir/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
EOF
echo "android-resources: $n AARs, $((${#res_args[@]} / 2)) with res/, ${#rtxt_by_pkg[@]} library R classes," \
  "$(wc -l < "$OUT/left-out-symbols.txt") R.txt symbols without a resource (target/android/left-out-symbols.txt)"
