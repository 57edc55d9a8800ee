#!/usr/bin/env bash
# Makes the MariaDB that tools.MigrationRun needs: installs it when absent, starts it on
# 127.0.0.1:3306 when it isn't running, and creates the database and user of conf/database.conf.
# Safe to run again.
set -euo pipefail

if ! command -v mysqld_safe >/dev/null 2>&1; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

if ! mysqladmin ping --silent >/dev/null 2>&1; then
    mkdir -p /run/mysqld
    chown mysql:mysql /run/mysqld
    nohup mysqld_safe --bind-address=127.0.0.1 --port=3306 >/dev/null 2>&1 &
    for _ in $(seq 1 60); do
        mysqladmin ping --silent >/dev/null 2>&1 && break
        sleep 1
    done
    mysqladmin ping --silent
fi

mysql -u root <<'SQL'
CREATE DATABASE IF NOT EXISTS noms;
CREATE USER IF NOT EXISTS 'noms'@'localhost' IDENTIFIED BY 'noms';
CREATE USER IF NOT EXISTS 'noms'@'127.0.0.1' IDENTIFIED BY 'noms';
GRANT ALL PRIVILEGES ON noms.* TO 'noms'@'localhost';
GRANT ALL PRIVILEGES ON noms.* TO 'noms'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
