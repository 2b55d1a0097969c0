#!/usr/bin/env bash
# Installs the Eclipse 4.26 IDE runtime (Debian's Eclipse packages plus a few bundles from
# Maven Central) and fills runtime/plugins with exactly its bundles: that folder is the build's
# target platform (eclipse.target) and the bundle list of scripts/start-ide.sh.
set -euo pipefail
cd "$(dirname "$0")/.."

pkgs="libeclipse-ui-ide-application-java libeclipse-ui-console-java
 libeclipse-ui-navigator-resources-java libequinox-launcher-java libequinox-event-java
 libeclipse-emf-ecore-change-java libatinject-jsr330-api-java libgeronimo-annotation-1.3-spec-java
 libcommons-jxpath-java libbatik-java libservlet-api-java liblog4j1.2-java xvfb xauth
 libwebkit2gtk-4.0-37 libequinox-console-java"
if ! dpkg -s $pkgs >/dev/null 2>&1; then
  sudo=; [ "$(id -u)" = 0 ] || sudo=sudo
  $sudo apt-get update -q
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -q $pkgs
fi

case "$(uname -m)" in
  aarch64|arm64) swt_arch=aarch64 ;;
  *) swt_arch=x86_64 ;;
esac

dir=runtime/plugins
rm -rf "$dir"; mkdir -p "$dir"
cp -L /usr/lib/eclipse/plugins/*.jar "$dir"
for j in atinject-jsr330-api geronimo-annotation-1.3-spec icu4j xml-apis-ext commons-jxpath \
    batik-css batik-util batik-i18n batik-gui-util \
    servlet-api jna jna-platform xz log4j-1.2; do
  cp -L "/usr/share/java/$j.jar" "$dir"
done

# (batik-constants and xmlgraphics-commons are left out: they are no bundles.)
# Maven Central bundles, each alone: their POMs' version ranges would pull in newer releases.
dep() { echo "<dependency><groupId>$1</groupId><artifactId>$2</artifactId><version>$3</version></dependency>"; }
cat > runtime/pom.xml <<POM
<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <groupId>runtime</groupId><artifactId>runtime</artifactId><version>1</version>
  <packaging>pom</packaging>
  <dependencies>
    $(dep org.eclipse.platform org.eclipse.swt 3.122.0)
    $(dep org.eclipse.platform org.eclipse.swt.gtk.linux.$swt_arch 3.122.0)
    $(dep org.apache.felix org.apache.felix.scr 2.2.2)
    $(dep org.osgi org.osgi.service.component 1.5.0)
    $(dep org.osgi org.osgi.util.promise 1.2.0)
    $(dep org.osgi org.osgi.util.function 1.2.0)
    $(dep org.osgi org.osgi.service.event 1.4.1)
    $(dep org.osgi org.osgi.service.prefs 1.1.2)
    $(dep org.osgi org.osgi.service.cm 1.6.1)
    $(dep org.osgi org.osgi.service.device 1.1.1)
    $(dep org.osgi org.osgi.service.metatype 1.4.1)
    $(dep org.osgi org.osgi.service.provisioning 1.2.0)
    $(dep org.bouncycastle bcpg-jdk18on 1.72)
    $(dep org.bouncycastle bcprov-jdk18on 1.72)
    $(dep org.bouncycastle bcutil-jdk18on 1.72)
    <!-- for the OSGi console (-console) -->
    $(dep org.apache.felix org.apache.felix.gogo.runtime 1.1.6)
    $(dep org.apache.felix org.apache.felix.gogo.shell 1.1.4)
    $(dep org.apache.felix org.apache.felix.gogo.command 1.1.2)
  </dependencies>
</project>
POM
mvn -B -q -f runtime/pom.xml dependency:copy-dependencies -DexcludeTransitive=true \
  -DoutputDirectory=plugins
echo "runtime/plugins: $(ls "$dir" | wc -l) bundles"
