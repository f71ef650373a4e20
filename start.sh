#!/bin/sh
# Starts the Eclipse IDE that `mvn package` assembles under target/eclipse, with this plug-in, on the
# workspace folder given first; further arguments are JVM options. EXTRA_BUNDLES may name more bundle
# folders or jars to install beside them (the tests add theirs).
[ $# -ge 1 ] || { echo "usage: $0 WORKSPACE [JVM option...]" >&2; exit 2; }
plugins=$(cd "$(dirname "$0")" && pwd)/target/eclipse/plugins
mkdir -p "$1/.metadata/.configuration" || exit 1
workspace=$(cd "$1" && pwd)
shift
bundles=
for bundle in "$plugins"/* $EXTRA_BUNDLES; do
	case ${bundle##*/} in
	org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;
	org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) bundle=$bundle@2:start ;;
	org.eclipse.core.runtime-*) bundle=$bundle@start ;;
	esac
	bundles="$bundles${bundles:+,}reference\:file\:$bundle"
done
cat > "$workspace/.metadata/.configuration/config.ini" <<END
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
osgi.clean=true
eclipse.application=org.eclipse.ui.ide.workbench
END
exec java -Dosgi.framework=file:"$(echo "$plugins"/org.eclipse.osgi-*.jar)" "$@" -jar "$plugins"/org.eclipse.equinox.launcher-*.jar \
	-configuration "file:$workspace/.metadata/.configuration/" -data "$workspace" -consoleLog
