#!/usr/bin/env python3
"""Does, for the Maven build, what the Android Gradle plugin would: puts each AAR's classes into
target/classes, compiles the app's and the AARs' resources with Debian's aapt (aapt 1) into
target/app.apk, writes R for the app and every library package into target/generated-sources/r,
merges the libraries' activities into the app's manifest (target/AndroidManifest.xml), and points
Robolectric at the result (com/android/tools/test_config.properties).

usage: prepare_res.py TARGET_DIR ANDROID_ALL_JAR
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

TARGET, ANDROID_ALL = os.path.abspath(sys.argv[1]), sys.argv[2]
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MAIN = os.path.join(ROOT, 'src', 'main')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.melrelix.esl.gomeeting'
CLASSES = os.path.join(TARGET, 'classes')
AAR_RES = os.path.join(TARGET, 'aar-res')
R_DIR = os.path.join(TARGET, 'generated-sources', 'r')


def run(cmd, **kw):
    p = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if p.returncode:
        sys.stderr.write(p.stdout + p.stderr)
        sys.exit('failed: ' + ' '.join(cmd[:3]))
    return p.stdout


def unpack_classes(aar, name):
    """Classes of an AAR (classes.jar and libs/*.jar) into target/classes, once."""
    stamp = os.path.join(TARGET, 'aar-stamps', name)
    if os.path.exists(stamp):
        return
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                tmp = os.path.join(TARGET, 'aar-tmp.jar')
                with open(tmp, 'wb') as f:
                    f.write(z.read(entry))
                with zipfile.ZipFile(tmp) as jar:
                    for c in jar.namelist():
                        if c.endswith('.class') and not c.startswith('META-INF/'):
                            jar.extract(c, CLASSES)
                        elif c.startswith('META-INF/') and c.endswith('.kotlin_module'):
                            jar.extract(c, CLASSES)
                os.remove(tmp)
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, 'w').close()


AAPT_ATTR = re.compile(r'<aapt:attr name="([^"]+)">\s*(<.*?)\s*</aapt:attr>', re.S)


def fix_res(res):
    """Rewrites an AAR's resources where aapt 10 can't read what newer build tools write."""
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
            macros[name] = value.strip()
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        orig = text
        folder = os.path.basename(os.path.dirname(f))
        if macros:
            text = re.sub(r'<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        if folder.startswith('values'):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'(<item[^>]*type="dimen"[^>]*)>(-?[0-9.]+%p?)</item>',
                          lambda m: (m.group(1) if 'format=' in m.group(1) else m.group(1) + ' format="fraction"') + '>' + m.group(2) + '</item>', text)
            text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%p?)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

            def drop_format(m):
                m2 = re.sub(r'<attr name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', m.group(0))
                return re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', m2)
            text = re.sub(r'<declare-styleable.*?</declare-styleable>', drop_format, text, flags=re.S)
        else:
            text = text.replace('"@id/', '"@+id/')
            n = 0
            while AAPT_ATTR.search(text):
                m = AAPT_ATTR.search(text)
                n += 1
                base = os.path.splitext(os.path.basename(f))[0]
                inner_name = '%s__%s_%d' % (base, folder.split('-')[0], n)
                inner = m.group(2)
                if 'xmlns:android' not in inner.split('>')[0]:
                    inner = re.sub(r'^(<[A-Za-z0-9_.\-]+)', r'\1 xmlns:android="http://schemas.android.com/apk/res/android" xmlns:aapt="http://schemas.android.com/aapt"', inner, count=1)
                sub_folder = 'drawable' + folder[len(folder.split('-')[0]):] if folder.startswith(('drawable', 'anim')) else folder
                if inner.lstrip().startswith(('<objectAnimator', '<set', '<animator', '<propertyValuesHolder')):
                    sub_folder = 'animator' + folder[len(folder.split('-')[0]):]
                os.makedirs(os.path.join(res, sub_folder), exist_ok=True)
                with open(os.path.join(res, sub_folder, inner_name + '.xml'), 'w', encoding='utf-8') as out:
                    out.write(inner)
                ref = '@%s/%s' % (sub_folder.split('-')[0], inner_name)
                # the attribute becomes a plain reference on the element that held <aapt:attr>
                start = text.rfind('<', 0, m.start())
                while text[start + 1] in '/!':
                    start = text.rfind('<', 0, start)
                head_end = text.find('>', start)
                text = text[:head_end] + ' %s="%s"' % (m.group(1), ref) + text[head_end:m.start()] + text[m.end():]
            text = re.sub(r'<([A-Za-z0-9_.\-]+)([^<>]*?)>\s*</\1>', r'<\1\2/>', text) if n else text
        if text != orig:
            with open(f, 'w', encoding='utf-8') as out:
                out.write(text)


def android35():
    """A small 'android' package holding the public SDK 35 resources that Debian's API 29
    framework-res lacks, each at its SDK 35 id, so newer libraries' references resolve."""
    apk = os.path.join(TARGET, 'android35.apk')
    if os.path.exists(apk):
        return apk
    have = set()
    type_ids = {}
    for line in run(['aapt', 'dump', 'resources', FRAMEWORK]).splitlines():
        m = re.search(r'spec resource 0x01(..)....\s+android:\^?(\w+)(-private)?/(\S+):', line)
        if m:
            have.add((m.group(2), m.group(4)))
            if m.group(3):
                continue
            type_ids[m.group(2)] = m.group(1)
    work = os.path.join(TARGET, 'android35')
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(os.path.join(work, 'res', 'values'))
    jar_dir = os.path.join(work, 'classes')
    with zipfile.ZipFile(ANDROID_ALL) as z:
        for n in z.namelist():
            if re.match(r'android/R\$\w+\.class$', n):
                z.extract(n, jar_dir)
    public, values = [], []
    for t in ('attr', 'color', 'dimen', 'string', 'id', 'integer', 'bool', 'style', 'drawable'):
        out = run(['javap', '-constants', '-cp', jar_dir, 'android.R$' + t])
        for name, value in re.findall(r'public static final int (\w+) = (-?\d+);', out):
            rid = int(value)
            res_name = name.replace('_', '.') if t == 'style' else name
            if (t, res_name) in have or (t, name) in have or '%02x' % ((rid >> 16) & 0xff) != type_ids.get(t):
                continue
            public.append('<public type="%s" name="%s" id="0x%08x"/>' % (t, res_name, rid))
            if t == 'attr':
                values.append('<attr name="%s" format="reference|color|boolean|integer|float|dimension|fraction|string"/>' % name)
            elif t == 'color':
                values.append('<color name="%s">#ff808080</color>' % name)
            elif t == 'dimen':
                values.append('<dimen name="%s">0dp</dimen>' % name)
            elif t == 'string':
                values.append('<string name="%s">%s</string>' % (name, name))
            elif t == 'id':
                values.append('<item type="id" name="%s"/>' % name)
            elif t == 'integer':
                values.append('<integer name="%s">0</integer>' % name)
            elif t == 'bool':
                values.append('<bool name="%s">false</bool>' % name)
            elif t == 'style':
                values.append('<style name="%s" parent=""/>' % res_name)
            elif t == 'drawable':
                values.append('<drawable name="%s">#00000000</drawable>' % name)
    with open(os.path.join(work, 'res', 'values', 'values.xml'), 'w') as f:
        f.write('<resources>\n%s\n</resources>\n' % '\n'.join(values))
    with open(os.path.join(work, 'res', 'values', 'public.xml'), 'w') as f:
        f.write('<resources>\n%s\n</resources>\n' % '\n'.join(public))
    with open(os.path.join(work, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run(['aapt', 'package', '-f', '-x', '-M', os.path.join(work, 'AndroidManifest.xml'),
         '-S', os.path.join(work, 'res'), '-I', FRAMEWORK, '-F', apk])
    return apk


def library_r(packages):
    """The app's R made open, and each library's R as subclasses of it: one set of ids."""
    app_r = os.path.join(R_DIR, *APP_PACKAGE.split('.'), 'R.java')
    text = open(app_r, encoding='utf-8').read()
    text = text.replace('public static final class', 'public static class')
    with open(app_r, 'w', encoding='utf-8') as f:
        f.write(text)
    nested = re.findall(r'public static class (\w+) \{', text)
    for pkg in packages:
        if pkg == APP_PACKAGE or pkg.startswith('com.melrelix.'):
            continue
        d = os.path.join(R_DIR, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        body = '\n'.join('    public static final class %s extends %s.R.%s {}' % (n, APP_PACKAGE, n) for n in nested)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write('package %s;\n\npublic final class R {\n%s\n}\n' % (pkg, body))


def main():
    os.makedirs(CLASSES, exist_ok=True)
    res_dirs, packages, activities = [], [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        unpack_classes(aar, name)
        if name.startswith('com.android.support.'):
            continue  # the old support library serves classes only (ARouter); androidx has its resources
        with zipfile.ZipFile(aar) as z:
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            pkg = re.search(r'package="([^"]+)"', manifest).group(1)
            packages.append(pkg)
            activities += re.findall(r'<activity\b.*?(?:/>|</activity>)', manifest, re.S)
            names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            if not names:
                continue
            dest = os.path.join(AAR_RES, name)
            if not os.path.exists(os.path.join(AAR_RES, name + '.done')):
                shutil.rmtree(dest, ignore_errors=True)
                for n in names:
                    z.extract(n, dest)
                fix_res(os.path.join(dest, 'res'))
                open(os.path.join(AAR_RES, name + '.done'), 'w').close()
            res_dirs.append(os.path.join(dest, 'res'))
    extra = android35()
    # the libraries' activities join the app's manifest, as the Android build's manifest merger does
    manifest = os.path.join(TARGET, 'AndroidManifest.xml')
    with open(manifest, 'w', encoding='utf-8') as f:
        f.write(open(os.path.join(MAIN, 'AndroidManifest.xml'), encoding='utf-8').read()
                .replace('</application>', '\n'.join(activities) + '\n    </application>'))
    shutil.rmtree(R_DIR, ignore_errors=True)
    os.makedirs(R_DIR)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-S', os.path.join(MAIN, 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(os.path.join(MAIN, 'assets')):
        cmd += ['-A', os.path.join(MAIN, 'assets')]
    cmd += ['-I', FRAMEWORK, '-I', extra, '-J', R_DIR, '-F', os.path.join(TARGET, 'app.apk')]
    run(cmd)
    library_r(sorted(set(packages)))
    # Robolectric's temporary directory, which holds the app's data directory: a phone's path
    os.makedirs(os.path.join(TARGET, 'data', 'user', '0'), exist_ok=True)
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'app.apk'))
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_merged_assets=%s\n' % os.path.join(MAIN, 'assets'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


main()
