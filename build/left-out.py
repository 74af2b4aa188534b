#!/usr/bin/env python3
"""Rewrites build/left-out.txt: the first commit's files that don't compile yet, each with the first
error met. It starts from every file of src/main/java, compiles the Kotlin files (the Java ones
beside them as sources) and then the Java files, drops each file that fails, and repeats until the
rest compiles, Maven's own compile last. Usage: python3 build/left-out.py"""
import glob, os, re, shutil, subprocess, sys
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC, W = ROOT + '/src/main/java', ROOT + '/target/left-out'
M2 = os.path.expanduser('~/.m2/repository')
subprocess.run(['mvn', '-q', '-o', 'generate-sources'], cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + W + '.cp'], cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
CP = ':'.join([ROOT + '/target/classes', open(W + '.cp').read().strip()] + glob.glob(M2 + '/org/robolectric/android-all/15-robolectric-14663667-2/*.jar'))
KV = re.search(r'<kotlin.version>(.*?)<', open(ROOT + '/pom.xml').read()).group(1)
KC = ':'.join(glob.glob(M2 + '/org/jetbrains/kotlin/kotlin-%s/%s/*.jar' % ('compiler-embeddable', KV)) + glob.glob(M2 + '/org/jetbrains/kotlin/kotlin-stdlib/%s/kotlin-stdlib-%s.jar' % (KV, KV))
              + glob.glob(M2 + '/org/jetbrains/kotlin/kotlin-script-runtime/%s/*.jar' % KV) + glob.glob(M2 + '/org/jetbrains/kotlin/kotlin-daemon-embeddable/%s/*.jar' % KV)
              + sorted(glob.glob(M2 + '/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar'))[-1:] + sorted(glob.glob(M2 + '/org/jetbrains/intellij/deps/trove4j/*/*.jar'))[-1:]
              + sorted(glob.glob(M2 + '/org/jetbrains/annotations/*/*.jar'))[-1:])
KARGS = re.findall(r'<arg>(.*?)</arg>', re.search(r'<args>(.*?)</args>', open(ROOT + '/pom.xml').read()).group(1))  # the pom's kotlinc arguments
allf = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs if f.endswith(('.java', '.kt')))
excl = {}

def sources(top):
    return [os.path.join(d, f) for d, _, fs in os.walk(top) for f in fs if f.endswith('.java')]

def kotlin():
    shutil.rmtree(W + '/ko', ignore_errors=True)
    r = subprocess.run(['java', '-Xmx4g', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect', '-jvm-target', '17', *KARGS,
                        '-language-version', '1.9', '-api-version', '1.9', '-cp', CP, '-d', W + '/ko', W + '/src', ROOT + '/target/gen', ROOT + '/stubs'], capture_output=True, text=True)
    out, bad = r.stdout + r.stderr, {}
    for m in re.finditer(r'^(\S+?\.(?:kt|java)):\d+:\d+: error: (.*)$', out, re.M):
        p = os.path.relpath(os.path.abspath(m.group(1)), W + '/src')
        if p in allf: bad.setdefault(p, 'kotlin: ' + m.group(2)[:160])
    for m in re.finditer(r'class ([\w.]+), unresolved supertypes: (.*)', out):
        for ext in ('.java', '.kt'):
            if m.group(1).replace('.', '/') + ext in allf: bad.setdefault(m.group(1).replace('.', '/') + ext, 'unresolved supertype ' + m.group(2)[:150])
    m = re.search(r'While analysing (\S+?\.kt):', out)
    if m: bad.setdefault(os.path.relpath(m.group(1), W + '/src'), 'the Kotlin compiler crashes on it')
    if r.returncode and not bad: sys.exit(out[-3000:] + '\nkotlinc failed, and named no file of src/main/java')
    return bad

def javac():
    shutil.rmtree(W + '/jo', ignore_errors=True); os.makedirs(W + '/jo')
    open(W + '/files', 'w').write('\n'.join(sources(W + '/src') + sources(ROOT + '/target/gen') + sources(ROOT + '/stubs')))
    r = subprocess.run(['javac', '-J-Xmx4g', '-encoding', 'UTF-8', '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-d', W + '/jo', '-cp', CP + ':' + W + '/ko', '@' + W + '/files'], capture_output=True, text=True)
    out, bad = r.stdout + r.stderr, {}
    for m in re.finditer(r'^(\S+?\.java):\d+: error: (.*)\n(?:.*\n.*\n)?(?:\s*(symbol:.*))?', out, re.M):
        p = os.path.relpath(m.group(1), W + '/src')
        if p in allf: bad.setdefault(p, 'javac: ' + m.group(2)[:160] + (' ' + ' '.join(m.group(3).split()) if m.group(3) else ''))
    if r.returncode and not bad: sys.exit(out[-3000:] + '\njavac failed, and named no file of src/main/java')
    return bad

def write():
    with open(ROOT + '/build/left-out.txt', 'w') as f:
        f.write('# The first commit\'s files left out of the build, one a line: path, then what it lacks (the first\n'
                '# compiler error met). build/prep.sh removes them from the compile set, target/src; build/left-out.py\n'
                '# rewrites this list. Each part shrinks it.\n')
        for p in sorted(excl): f.write('src/main/java/' + p + '  ' + excl[p] + '\n')

def maven():
    """Maven's own compile has the last word (its Kotlin plugin now and then disagrees with kotlinc)."""
    write()
    r = subprocess.run(['mvn', '-q', '-o', 'compile'], cwd=ROOT, capture_output=True, text=True)
    bad = {}
    for m in re.finditer(r'(?:file://)?' + re.escape(ROOT) + r'/target/src/(\S+?\.(?:kt|java)):\[?\d+[:,]\d+\]? (.*)', r.stdout + r.stderr):
        if m.group(1) in allf: bad.setdefault(m.group(1), 'maven: ' + m.group(2)[:160])
    if r.returncode and not bad: sys.exit((r.stdout + r.stderr)[-3000:] + '\nmvn compile failed, and named no file of src/main/java')
    return bad

while True:
    shutil.rmtree(W + '/src', ignore_errors=True); os.makedirs(W, exist_ok=True)
    subprocess.run(['cp', '-al', SRC, W + '/src'], check=True)
    for p in excl: os.remove(W + '/src/' + p)
    bad = kotlin() or javac() or maven()
    if not bad: break
    excl.update(bad)
    print('left out', len(excl), 'of', len(allf), flush=True)
write()
print('compiled', len(allf) - len(excl), 'of', len(allf), '; left out', len(excl))
