#!/bin/sh
# Starts the workbench on the given workspace folder (created if missing):
#   launch/start.sh [--tests] <workspace-dir>
# Needs a display (a desktop, or: xvfb-run -a launch/start.sh <workspace-dir>) and a built
# launch module (mvn -B install at the root fills launch/target/bundles).
dir=$(cd "$(dirname "$0")" && pwd)
exec java -cp "$dir/target/classes:$dir/target/org.eclipse.osgi.jar" com.ibm.bpia.launch.Launcher "$@"
