#!/usr/bin/env bash
# Starts or stops a throwaway MariaDB server on 127.0.0.1 for the program and its tests:
# database relcalc, user root, password root (the defaults of new MySqlDatabase()).
#   scripts/mariadb.sh start   installs mariadb-server when missing, starts on DB_PORT (3306)
#   scripts/mariadb.sh stop    stops it and removes its data dir
set -eu
DB_PORT=${DB_PORT:-3306}
DB_DIR=${DB_DIR:-/tmp/relcalc-mariadb}
client() { mariadb --no-defaults -uroot --socket="$DB_DIR/sock" "$@"; }

case "${1:-}" in
start)
    if ! command -v mariadbd >/dev/null; then
        apt-get update -qq
        DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
    fi
    rm -rf "$DB_DIR" && mkdir -p "$DB_DIR"
    mariadb-install-db --no-defaults --datadir="$DB_DIR/data" --user=root >"$DB_DIR/install.log"
    mariadbd --no-defaults --datadir="$DB_DIR/data" --user=root --bind-address=127.0.0.1 \
        --port="$DB_PORT" --socket="$DB_DIR/sock" --pid-file="$DB_DIR/pid" --skip-name-resolve \
        >"$DB_DIR/server.log" 2>&1 &
    for _ in $(seq 60); do
        client -e "SELECT 1" >/dev/null 2>&1 && break
        sleep 0.5
    done
    client -e "CREATE USER root@'127.0.0.1' IDENTIFIED BY 'root';
        GRANT ALL PRIVILEGES ON *.* TO root@'127.0.0.1' WITH GRANT OPTION;
        CREATE DATABASE relcalc;" || { cat "$DB_DIR/server.log"; exit 1; }
    echo "MariaDB is up on 127.0.0.1:$DB_PORT (database relcalc, user root, password root)"
    ;;
stop)
    if [ -f "$DB_DIR/pid" ]; then
        pid=$(cat "$DB_DIR/pid")
        kill "$pid"
        while kill -0 "$pid" 2>/dev/null; do sleep 0.2; done
    fi
    rm -rf "$DB_DIR"
    ;;
*)
    echo "usage: $0 start|stop" >&2
    exit 2
    ;;
esac
