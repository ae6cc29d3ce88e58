CREATE DATABASE IF NOT EXISTS citybuild;
CREATE USER IF NOT EXISTS 'citybuild'@'localhost' IDENTIFIED BY 'citybuild';
CREATE USER IF NOT EXISTS 'citybuild'@'127.0.0.1' IDENTIFIED BY 'citybuild';
GRANT ALL ON citybuild.* TO 'citybuild'@'localhost';
GRANT ALL ON citybuild.* TO 'citybuild'@'127.0.0.1';
