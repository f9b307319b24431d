#!/usr/bin/env bash
# Builds and runs every test: installs Xvfb when missing, starts the throwaway MariaDB server of
# scripts/mariadb.sh, runs mvn test (under xvfb-run when there is no display), stops the server.
set -eu
cd "$(dirname "$0")/.."
if [ -z "${DISPLAY:-}" ] && ! command -v xvfb-run >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq xvfb xauth >/dev/null
fi
trap 'bash scripts/mariadb.sh stop' EXIT
bash scripts/mariadb.sh start
if [ -z "${DISPLAY:-}" ]; then
    xvfb-run -a mvn -B test
else
    mvn -B test
fi
