#!/usr/bin/env python3
"""Recomputes pending.txt, the list of the source files under src/main/java that don't compile yet.

Starts from every file and compiles (Kotlin first, with the Java sources beside it, then Java against
the Kotlin classes), drops the files that fail, or that fail because they need a dropped file, and
repeats until both compilers pass. The build leaves the listed files out (build/app/pom.xml).
Usage, from the project's root: python3 build/scripts/pending.py [--resume]
"""
import glob, os, re, subprocess, sys, tempfile

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..', '..'))
APP = os.path.join(ROOT, 'build', 'app', 'target')
M2 = os.path.expanduser('~/.m2/repository')
KOTLIN = '2.2.21'
KT_ERROR = re.compile(r'^(?:e: file://)?(\S+?\.(?:kt|java)):\d+:\d+:? error: ', re.M)
JAVA_ERROR = re.compile(r'^(\S+?\.java):\d+: error: ', re.M)


def jar(group, artifact, version):
    return os.path.join(M2, group.replace('.', '/'), artifact, version, '%s-%s.jar' % (artifact, version))


def kotlin_compiler():
    jars = [jar('org.jetbrains.kotlin', a, KOTLIN) for a in
            ('kotlin-compiler-embeddable', 'kotlin-stdlib', 'kotlin-script-runtime', 'kotlin-reflect',
             'kotlin-daemon-embeddable')]
    jars.append(jar('org.jetbrains.kotlinx', 'kotlinx-coroutines-core-jvm', '1.8.0'))
    jars.append(jar('org.jetbrains', 'annotations', '13.0'))
    jars += glob.glob(os.path.join(M2, 'org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar'))[:1]
    missing = [j for j in jars if not os.path.exists(j)]
    if missing:
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', '-Dartifact=org.jetbrains.kotlin:'
                        'kotlin-compiler-embeddable:' + KOTLIN], cwd=ROOT, check=True)
    return ':'.join(jars)


def run(cmd, argfile_lines):
    with tempfile.NamedTemporaryFile('w', suffix='.args', delete=False) as f:
        f.write('\n'.join(argfile_lines))
    try:
        p = subprocess.run(cmd + ['@' + f.name], capture_output=True, text=True, cwd=ROOT)
    finally:
        os.unlink(f.name)
    return p.returncode, p.stdout + p.stderr


def main():
    subprocess.run(['mvn', '-q', '-B', 'generate-test-resources'], cwd=ROOT, check=True)
    classpath = open(os.path.join(APP, 'test-classpath.txt')).read().strip()
    sources = sorted(os.path.relpath(p, ROOT) for p in glob.glob(os.path.join(ROOT, 'src/main/java/**/*'),
                                                                 recursive=True)
                     if p.endswith(('.java', '.kt')))
    always = [p for d in ('stubs', 'build/app/target/generated-sources/r')
              for p in glob.glob(os.path.join(ROOT, d, '**/*.*'), recursive=True) if p.endswith(('.java', '.kt'))]
    pending = set()
    if '--resume' in sys.argv:  # go on from the list an interrupted run saved
        pending = set(open(os.path.join(ROOT, 'pending.txt')).read().split())
    kotlinc = ['java', '-Xmx5g', '-cp', kotlin_compiler(), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler']
    kt_out, java_out = os.path.join(APP, 'pending-kt'), os.path.join(APP, 'pending-java')
    while True:
        # Kotlin, until no Kotlin file fails
        while True:
            live = [os.path.join(ROOT, p) for p in sources if p not in pending]
            kt = [p for p in live + always if p.endswith('.kt')]
            java = [p for p in live + always if p.endswith('.java')]
            subprocess.run(['rm', '-rf', kt_out])
            rc, out = run(kotlinc, ['-d', kt_out, '-cp', classpath, '-jvm-target', '17', '-no-stdlib',
                                    '-no-reflect', '-nowarn'] + kt + java)
            failed = {os.path.relpath(f, ROOT) for f in KT_ERROR.findall(out)}
            failed = {f for f in failed if f in sources}
            print('kotlin: %d files, rc %d, %d failed' % (len(kt), rc, len(failed)), flush=True)
            if rc != 0 and not failed:
                sys.exit('kotlinc failed outside src/main/java:\n' + out[-5000:])
            pending |= failed
            if not failed:
                break
        # Java, against the Kotlin classes
        rc, out = run(['javac', '-d', java_out, '-cp', classpath + ':' + kt_out, '--release', '17',
                       '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000'], java)
        failed = {os.path.relpath(f, ROOT) for f in JAVA_ERROR.findall(out)}
        failed = {f for f in failed if f in sources}
        print('java: %d files, rc %d, %d failed' % (len(java), rc, len(failed)), flush=True)
        if rc != 0 and not failed:
            sys.exit('javac failed outside src/main/java:\n' + out[-5000:])
        pending |= failed
        if not failed:
            break
        save(pending)
    save(pending)
    print('pending: %d of %d files' % (len(pending), len(sources)))


def save(pending):
    with open(os.path.join(ROOT, 'pending.txt'), 'w') as f:
        f.writelines(p + '\n' for p in sorted(pending))


if __name__ == '__main__':
    main()
