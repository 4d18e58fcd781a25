#!/usr/bin/env python3
"""R.java (committed, fixed ids) -> res/values/public.xml so aapt keeps those ids."""
import re, sys
import glob
src = open(sys.argv[1]).read()
# R field names replace '.' (and ':'/'-') by '_': map back with the real names found in the res dir
real = {}
if len(sys.argv) > 2:
    for f in glob.glob(sys.argv[2] + '/values*/*.xml'):
        for t, n in re.findall(r'<(style|attr|declare-styleable)\s+name="([^"]+)"', open(f, encoding='utf-8').read()):
            real[('style' if t == 'style' else 'attr', re.sub(r'[.:-]', '_', n))] = n
out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
# committed top-level R$type classes of other packages (EXTRA_R_FILES) hold literal ids of this same table
import os
blocks = list(re.finditer(r'static\s+final\s+class\s+(\w+)\s*\{(.*?)\n\s*\}', src, re.S))
for extra in os.environ.get('EXTRA_R_FILES', '').split():
    blocks += list(re.finditer(r'final\s+class\s+R\$(\w+)\s*\{(.*?)\n\}', open(extra).read(), re.S))
seen = set()
for m in blocks:
    typ, body = m.group(1), m.group(2)
    if typ == 'styleable':
        continue
    for f in re.finditer(r'public\s+static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', body):
        name, val = f.group(1), int(f.group(2), 0)
        name = real.get((typ, name), name)   # R field Theme_Pilot <- style Theme.Pilot
        # aapt v1 gives type 0x01 to attr and aborts ("First type is not attr!") when a public id puts another
        # type there: such entries (R.anim here, which no code reads by number) keep aapt's own ids
        if (val >> 16) & 0xff == 0x01 and typ != 'attr':
            continue
        if (typ, name) in seen:
            continue
        seen.add((typ, name))
        out.append('    <public type="%s" name="%s" id="0x%08x" />' % (typ, name, val))
out.append('</resources>')
print('\n'.join(out))
# ids: aapt v1 checks <public> before it has seen the @+id/ of layouts -> declare them too
if len(sys.argv) > 3:
    ids = re.search(r'static\s+final\s+class\s+id\s*\{(.*?)\n\s*\}', src, re.S)
    names = re.findall(r'public\s+static\s+(?:final\s+)?int\s+(\w+)', ids.group(1)) if ids else []
    with open(sys.argv[3], 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s</resources>\n'
                % ''.join('    <item type="id" name="%s"/>\n' % n for n in names))
