#!/usr/bin/env bash
# Starts the Eclipse IDE of runtime/plugins with this plug-in installed, on a fresh workspace
# (under Xvfb when DISPLAY is unset). Extra arguments go to Eclipse.
set -euo pipefail
cd "$(dirname "$0")/.."
[ -d runtime/plugins ] || bash scripts/setup-runtime.sh
mvn -B -q package
plugin=target/com.st.stellar.wizard.engine-1.0.0-SNAPSHOT.jar

run=$(mktemp -d /tmp/wizard-engine-ide.XXXXXX)
bundles=
for jar in runtime/plugins/*.jar "$plugin"; do
  case "${jar##*/}" in
    org.eclipse.osgi_*|org.eclipse.equinox.launcher_*) continue ;;
    org.apache.felix.scr-*|org.eclipse.equinox.common_*|org.eclipse.equinox.event_*) start=@2:start ;;
    org.eclipse.core.runtime_*) start=@start ;;
    *) start= ;;
  esac
  bundles="$bundles${bundles:+,}reference:file:$(realpath "$jar")$start"
done
mkdir -p "$run/configuration"
cat > "$run/configuration/config.ini" <<INI
osgi.framework=file:$(realpath runtime/plugins/org.eclipse.osgi_*.jar)
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
INI

xvfb=(); [ -n "${DISPLAY:-}" ] || xvfb=(xvfb-run -a -s "-screen 0 1280x900x24")
echo "configuration and workspace: $run"
exec "${xvfb[@]}" java -jar runtime/plugins/org.eclipse.equinox.launcher_*.jar \
  -configuration "$run/configuration" -data "$run/workspace" -consoleLog -nosplash "$@"
