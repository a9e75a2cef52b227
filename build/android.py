#!/usr/bin/env python3
"""The Android build steps that Maven has no plugin for on this machine (run by exec-maven-plugin).

1. Unpacks the classes of every AAR that maven-dependency-plugin copied: target/aars into
   target/classes, target/aars-test into target/test-classes.
2. Copies each AAR's res/, rewritten so that Debian's aapt (API 29, v1) accepts it, and runs aapt on
   src/main/res plus those: R.java of com.dalnora.lib_main and com.dalnora.lib_base, and
   target/resources.ap_ that Robolectric loads.
3. Writes each library's R.java from its R.txt with the ids that aapt gave.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
NS = {"android": "http://schemas.android.com/apk/res/android",
      "app": "http://schemas.android.com/apk/res-auto",
      "aapt": "http://schemas.android.com/aapt",
      "tools": "http://schemas.android.com/tools"}
for prefix, uri in NS.items():
    ET.register_namespace(prefix, uri)


def unpack_classes(aar_dir, dest):
    os.makedirs(dest, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        stamp = os.path.join(T, "stamps", os.path.basename(aar))
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
            continue
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                    with z.open(name) as jar_file, zipfile.ZipFile(jar_file) as jar:
                        for entry in jar.namelist():
                            if entry.endswith("/") or entry == "META-INF/MANIFEST.MF":
                                continue
                            jar.extract(entry, dest)
        os.makedirs(os.path.dirname(stamp), exist_ok=True)
        open(stamp, "w").close()


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+)", out))


def api_of(folder):
    m = re.search(r"-v(\d+)", folder)
    return int(m.group(1)) if m else 0


def fix_element(elem, known):
    """Drops android: attributes that API 29 lacks, and turns forward @id/ references into @+id/."""
    for key in list(elem.attrib):
        if key.startswith("{%s}" % NS["android"]) and key.split("}")[1] not in known:
            del elem.attrib[key]
    for child in elem:
        fix_element(child, known)


def rewrite_values(text, known, macros):
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    text = re.sub(r'<attr\s+name="(android:\w+)"\s*>\s*</attr>', r'<attr name="\1"/>', text)

    def drop_unknown(m):
        return "" if m.group(2) not in known else m.group(0)
    text = re.sub(r'<attr\s+name="(android:(\w+))"\s*/>', drop_unknown, text)
    text = re.sub(r'<item\s+name="(android:(\w+))"\s*>[^<]*</item>', drop_unknown, text)

    def dedupe(m):
        seen, out = set(), []
        for line in re.split(r"(?=<attr\b)", m.group(0)):
            name = re.match(r'<attr\s+name="([^"]+)"', line)
            if name and name.group(1) in seen and "/>" in line.split(">")[0] + ">":
                continue
            if name:
                seen.add(name.group(1))
            out.append(line)
        return "".join(out)
    text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe, text, flags=re.S)
    return replace_macros(text, macros)


def replace_macros(text, macros):
    return re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), text)


def copy_res(src, dest, known):
    macros = {}
    for f in glob.glob(os.path.join(src, "values*", "*.xml")):
        for name, value in re.findall(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[name] = value.strip()
    for _ in range(3):
        macros = {k: replace_macros(v, macros) for k, v in macros.items()}
    for folder in sorted(os.listdir(src)):
        if api_of(folder) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in sorted(os.listdir(os.path.join(src, folder))):
            path, out = os.path.join(src, folder, f), os.path.join(dest, folder, f)
            if not f.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                open(out, "w", encoding="utf-8").write(rewrite_values(text, known, macros))
                continue
            text = replace_macros(text, macros).replace('"@id/', '"@+id/')
            tree = ET.ElementTree(ET.fromstring(text))
            fix_element(tree.getroot(), known)
            extract_aapt_attrs(tree, folder, f[:-4], dest)
            tree.write(out, encoding="utf-8", xml_declaration=True)


def extract_aapt_attrs(tree, folder, stem, dest):
    """Inline <aapt:attr> children become drawable files of their own."""
    count = 0
    for parent in list(tree.iter()):
        for child in list(parent):
            if child.tag != "{%s}attr" % NS["aapt"]:
                continue
            count += 1
            name = "%s__%d" % (stem, count)
            attr = child.get("name")
            prefix, local = attr.split(":")
            parent.set("{%s}%s" % (NS.get(prefix, NS["app"]), local), "@drawable/" + name)
            parent.remove(child)
            inner = list(child)[0]
            ET.ElementTree(inner).write(os.path.join(dest, folder, name + ".xml"), encoding="utf-8",
                                         xml_declaration=True)


def aar_package(z):
    manifest = z.read("AndroidManifest.xml").decode("utf-8")
    return re.search(r'package="([^"]+)"', manifest).group(1)


def run_aapt(known):
    res_dirs = [os.path.join(BASE, "src/main/res")]
    libs = []
    shutil.rmtree(os.path.join(T, "aar-res"), ignore_errors=True)
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            package = aar_package(z)
            rtxt = z.read("R.txt").decode("utf-8") if "R.txt" in z.namelist() else ""
            res = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
            if res:
                raw = os.path.join(T, "aar-raw", name)
                shutil.rmtree(raw, ignore_errors=True)
                z.extractall(raw, res)
                dest = os.path.join(T, "aar-res", name)
                copy_res(os.path.join(raw, "res"), dest, known)
                res_dirs.append(dest)
        libs.append((package, rtxt))
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(BASE, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", gen, "-F", os.path.join(T, "resources.ap_"), "--extra-packages", "com.dalnora.lib_base"]
    if os.path.isdir(os.path.join(BASE, "src/main/assets")):
        cmd += ["-A", os.path.join(BASE, "src/main/assets")]
    for d in res_dirs:
        cmd += ["-S", d]
    if subprocess.run(cmd).returncode != 0:
        sys.exit("aapt failed")
    return gen, libs


def read_app_r(gen):
    ids, cls = {}, None
    for line in open(os.path.join(gen, "com/dalnora/lib_main/R.java"), encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            cls = m.group(1)
        m = re.match(r"\s*public static final int (\w+)=(0x[0-9a-fA-F]+|\d+);", line)
        if m and cls != "styleable":
            ids[(cls, m.group(1))] = int(m.group(2), 0)
    return ids


def android_attr_ids(android_jar):
    out = subprocess.run(["javap", "-constants", "-cp", android_jar, "android.R$attr"],
                         capture_output=True, text=True, check=True).stdout
    return {m.group(1): int(m.group(2)) for m in re.finditer(r"int (\w+) = (-?\d+);", out)}


def write_lib_r(gen, libs, android_jar):
    ids, android_ids = read_app_r(gen), android_attr_ids(android_jar)
    by_package = {}
    for package, rtxt in libs:
        if package.startswith("com.dalnora."):
            continue
        by_package.setdefault(package, []).extend(rtxt.splitlines())
    for package, lines in by_package.items():
        fields, styleables = {}, {}
        for line in lines:
            parts = line.split(" ", 3)
            if len(parts) < 4:
                continue
            kind, rtype, name, value = parts
            if kind == "int[]":
                styleables.setdefault(name, {})
            elif rtype == "styleable":
                continue
            else:
                fields.setdefault(rtype, {})[name] = ids.get((rtype, name), 0)
        for line in lines:
            parts = line.split(" ", 3)
            if len(parts) == 4 and parts[0] == "int" and parts[1] == "styleable":
                owner = max((s for s in styleables if parts[2].startswith(s + "_")), key=len, default=None)
                if owner is not None:
                    styleables[owner][parts[2][len(owner) + 1:]] = int(parts[3])
        body = []
        for rtype, entries in sorted(fields.items()):
            body.append("    public static final class %s {" % rtype)
            body += ["        public static final int %s = 0x%08x;" % (n, v) for n, v in sorted(entries.items())]
            body.append("    }")
        body.append("    public static final class styleable {")
        for name, attrs in sorted(styleables.items()):
            resolved = []
            for attr in attrs:
                if attr.startswith("android_"):
                    value = android_ids.get(attr[len("android_"):], 0)
                else:
                    value = ids.get(("attr", attr), 0)
                resolved.append((value & 0xffffffff, attr))
            resolved.sort()
            body.append("        public static final int[] %s = { %s };" % (
                name, ", ".join("0x%08x" % v for v, _ in resolved)))
            body += ["        public static final int %s_%s = %d;" % (name, a, i) for i, (_, a) in enumerate(resolved)]
        body.append("    }")
        path = os.path.join(gen, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as out:
            out.write("package %s;\n\npublic final class R {\n%s\n}\n" % (package, "\n".join(body)))


def main():
    android_jar = sys.argv[1]
    unpack_classes(os.path.join(T, "aars"), os.path.join(T, "classes"))
    unpack_classes(os.path.join(T, "aars-test"), os.path.join(T, "test-classes"))
    known = framework_attrs()
    gen, libs = run_aapt(known)
    write_lib_r(gen, libs, android_jar)


if __name__ == "__main__":
    main()
