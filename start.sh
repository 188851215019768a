#!/bin/bash
# The start (see README): builds what it needs, starts the backend stand-in on a free port of this
# machine, points the app at it, launches the app under Robolectric and acts as the phone for the
# actions given as arguments, in order: show | type <id> <text> | tap <id> [n] | pick <file> |
# push <key=value>... | back | relaunch
# A last argument "-" reads more actions from standard input, one a line, as they come.
# LATEST_ANDROID_VERSION=1.5.0 makes the server announce a newer version than the installed one.
cd "$(dirname "$0")"
[ $# -gt 0 ] || set -- show
exec mvn -B -q -ntp test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dphone.actions="$(printf '%s\n' "$@")" \
    -Dlatest_android_version="${LATEST_ANDROID_VERSION:-}" -Dphone.input="/proc/$$/fd/0"
