#!/usr/bin/env python3
"""Stages the compiled sources: src/main/java and stubs/java, less the files that
excluded-sources.txt lists (first-commit files that don't compile yet; the list only shrinks),
into target/staged-src. Unchanged files keep their mtime so the compilers stay incremental."""
import os, shutil, sys
base, out = sys.argv[1], sys.argv[2]
excluded = set()
for ln in [] if os.environ.get('STAGE_ALL') == '1' else open(os.path.join(base, 'excluded-sources.txt'), encoding='utf-8'):
    ln = ln.split('#', 1)[0].strip()
    if ln:
        excluded.add(ln)
# STAGE_ALSO names a file listing out-list entries to stage anyway (to try them in the build)
for ln in open(os.environ['STAGE_ALSO'], encoding='utf-8') if os.environ.get('STAGE_ALSO') else []:
    excluded.discard(ln.split('#', 1)[0].strip())
wanted = {}
for root in ('src/main/java', 'stubs/java'):
    top = os.path.join(base, root)
    for d, _, files in os.walk(top):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), top)
            if rel not in excluded and f.endswith(('.java', '.kt')):
                wanted[rel] = os.path.join(d, f)
for d, _, files in os.walk(out):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), out)
        if rel not in wanted:
            os.remove(os.path.join(d, f))
for rel, src in wanted.items():
    dst = os.path.join(out, rel)
    st = os.stat(src)
    if os.path.exists(dst) and os.stat(dst).st_mtime == st.st_mtime and os.stat(dst).st_size == st.st_size:
        continue
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    shutil.copy2(src, dst)
print('staged %d sources, %d excluded' % (len(wanted), len(excluded)))
