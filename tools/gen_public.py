#!/usr/bin/env python3
"""Writes src/main/res/values/ids.xml (every id the res/ files name) and public.xml (each written
resource pinned to its id in the first commit's R.java). Run from the project root. Exits 1 when a
written resource has no entry in R.java."""
import os, re, sys
res = "src/main/res"
rjava = open("src/main/java/com/solrelio/www/R.java", encoding="utf-8").read()
rids = {}
for cls, body in re.findall(r"public static final class (\w+) \{(.*?)\n    \}", rjava, re.S):
    for name, val in re.findall(r"int (\w+)=(0x[0-9A-Fa-f]+);", body):
        rids[(cls, name)] = val
written, ids = set(), set()
VALUE_TYPES = {"color": "color", "string": "string", "style": "style", "dimen": "dimen",
               "string-array": "array", "array": "array", "integer-array": "array", "plurals": "plurals", "bool": "bool", "integer": "integer"}
for d in sorted(os.listdir(res)):
    typ = d.split("-")[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        p = os.path.join(res, d, f)
        text = open(p, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
        ids.update(re.findall(r"@\+id/(\w+)", text))
        if typ == "values":
            if f in ("public.xml", "ids.xml"):
                continue
            for tag, name in re.findall(r"<([\w-]+)\s+name=\"([\w.]+)\"", text):
                if tag in VALUE_TYPES:
                    written.add((VALUE_TYPES[tag], name))
                elif tag == "item":
                    m = re.search(r"<item\s+name=\"%s\"\s+type=\"(\w+)\"|<item\s+type=\"(\w+)\"\s+name=\"%s\"" % (re.escape(name), re.escape(name)), text)
                    if m:
                        written.add((m.group(1) or m.group(2), name))
        else:
            written.add((typ, f.split(".")[0]))
for i in ids:
    written.add(("id", i))
missing = sorted(w for w in written if (w[0], w[1].replace(".", "_")) not in rids)
if missing:
    print("not in R.java:", missing); sys.exit(1)
with open(os.path.join(res, "values/ids.xml"), "w", encoding="utf-8") as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in sorted(ids):
        o.write('    <item name="%s" type="id" />\n' % i)
    o.write('</resources>\n')
with open(os.path.join(res, "values/public.xml"), "w", encoding="utf-8") as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Pins each written resource to its id in R.java. -->\n<resources>\n')
    for typ, name in sorted(written):
        o.write('    <public type="%s" name="%s" id="%s" />\n' % (typ, name, rids[(typ, name.replace(".", "_"))]))
    o.write('</resources>\n')
print("public entries:", len(written), "ids:", len(ids))
