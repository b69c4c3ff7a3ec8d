#!/bin/sh
# Starts Sample Games in MicroEmulator's window, with the stand-ins from stubs/: the ad server
# on a loopback port, which the MIDlet's HTTP reaches through the JVM's proxy settings, and
# ALSA's null device for the speaker. AD_PORT sets the port (8642); AD_SERVER=off leaves the
# ad server stopped, so that the in-house banner shows.
set -e
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
PORT=${AD_PORT:-8642}
if [ "${AD_SERVER:-on}" != off ]; then
    java -cp target/classes adserver.AdServer "$PORT" &
    SERVER=$!
    trap 'kill $SERVER' EXIT
fi
ALSA_CONFIG_PATH=/usr/share/alsa/alsa.conf:$PWD/stubs/asound-null.conf \
    java -Dhttp.proxyHost=localhost -Dhttp.proxyPort="$PORT" \
    -cp "$(cat target/classpath.txt):target/classes" org.microemu.app.Main com.syvivio.mainclass.Midlet
