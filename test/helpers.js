// Starts the real server through start.sh in a fresh folder with an empty Money table, and joins
// mineflayer players whose chat lines are collected.
const { spawn, execFileSync } = require('node:child_process')
const fs = require('node:fs')
const os = require('node:os')
const path = require('node:path')
const mineflayer = require('mineflayer')

const sql = (query) => execFileSync('mariadb', ['-ucitybuild', '-pcitybuild', '-N', 'citybuild', '-e', query]).toString().trim()

function until (check, what, ms = 15000) {
  return new Promise((resolve, reject) => {
    const end = Date.now() + ms
    const poll = () => {
      const value = check()
      if (value) return resolve(value)
      if (Date.now() > end) return reject(new Error('timed out waiting for ' + what))
      setTimeout(poll, 50)
    }
    poll()
  })
}

async function startServer (files = {}) {
  const dir = fs.mkdtempSync(path.join(os.tmpdir(), 'cb-'))
  fs.writeFileSync(path.join(dir, 'server.properties'), 'online-mode=false\nserver-ip=127.0.0.1\nlevel-type=FLAT\nallow-nether=false\nspawn-monsters=false\nspawn-animals=false\nspawn-protection=0\n')
  fs.writeFileSync(path.join(dir, 'bukkit.yml'), 'settings:\n  allow-end: false\n')
  for (const [name, text] of Object.entries(files)) {
    fs.mkdirSync(path.dirname(path.join(dir, name)), { recursive: true })
    fs.writeFileSync(path.join(dir, name), text)
  }
  sql('DROP TABLE IF EXISTS Money')
  const proc = spawn(path.join(__dirname, '..', 'start.sh'), [dir])
  const server = { dir, proc, log: '', bots: [] }
  proc.stdout.on('data', (d) => { server.log += d })
  proc.stderr.on('data', (d) => { server.log += d })
  server.console = (command) => proc.stdin.write(command + '\n')
  server.waitLog = (re, from = 0, ms) => until(() => re.test(server.log.slice(from)), re, ms)
  server.file = (name) => path.join(dir, name)
  // Runs a console command and waits for re in the log after it.
  server.consoleSays = (command, re) => { const from = server.log.length; server.console(command); return server.waitLog(re, from) }
  server.join = async (username) => {
    const bot = mineflayer.createBot({ host: '127.0.0.1', port: 25565, username, version: '1.8.8' })
    bot.lines = []
    bot.on('messagestr', (m) => bot.lines.push(m))
    server.bots.push(bot)
    await new Promise((resolve, reject) => { bot.once('spawn', resolve); bot.once('kicked', reject); bot.once('error', reject) })
    await new Promise((resolve) => setTimeout(resolve, 500))
    return bot
  }
  server.stop = async () => {
    if (process.env.DEBUG) console.log(server.log)
    for (const bot of server.bots) bot.end()
    server.console('stop')
    await new Promise((resolve) => proc.exitCode !== null ? resolve() : proc.once('exit', resolve))
  }
  await server.waitLog(/Done \(/, 0, 90000)
  return server
}

// Runs a chat command and returns the first new line that matches re (with no command: any line).
async function says (bot, command, re, ms) {
  const from = command ? bot.lines.length : 0
  if (command) bot.chat(command)
  return until(() => bot.lines.slice(from).find((l) => re.test(l)), `${re} after ${command}`, ms)
}

// Waits for the next chest menu opened for the bot, and for its items.
async function nextWindow (bot, action) {
  const opened = new Promise((resolve) => bot.once('windowOpen', resolve))
  action()
  const window = await opened
  await until(() => window.slots.slice(0, window.inventoryStart).some(Boolean), 'menu items')
  await sleep(100)
  return window
}

const names = (window) => window.slots.slice(0, window.inventoryStart).filter(Boolean).map((s) => s.customName ?? s.name)
const sleep = (ms) => new Promise((resolve) => setTimeout(resolve, ms))
const sees = (bot, name) => Object.values(bot.entities).some((e) => e.username === name)
const click = (bot, slot) => bot.clickWindow(slot, 0, 0).catch(() => {})
const balance = (bot) => Number(sql(`SELECT MONEY FROM Money WHERE UUID = '${bot.player.uuid}'`))

module.exports = { startServer, says, nextWindow, names, sql, until, sleep, sees, click, balance }
