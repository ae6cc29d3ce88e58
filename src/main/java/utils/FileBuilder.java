/*
 * The getters read the copy loaded at construction, so later writes by another builder for the
 * same file go unseen. A missing file loads as empty, and getInt then returns 0.
 */
package utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file, read when the builder is made; setValue changes only memory until save.
 */
public class FileBuilder {

	private File file;
	private YamlConfiguration cfg;

	public FileBuilder(String folder, String fileName) {
		file = new File(folder, fileName);
		cfg = YamlConfiguration.loadConfiguration(file);
	}

	public FileBuilder setValue(String path, Object value) {
		cfg.set(path, value);
		return this;
	}

	public FileBuilder save() {
		try {
			// An IOException is only printed, and the builder comes back either way, so callers
			// cannot tell that the write failed.
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return this;
	}

	public void delete() {
		// Removes only the file on disk, and the loaded values stay readable.
		file.delete();
	}

	public boolean exist() {
		return file.exists();
	}

	public String getString(String path) {
		return cfg.getString(path);
	}

	public int getInt(String path) {
		return cfg.getInt(path);
	}

	public List<String> getStringList(String path) {
		return cfg.getStringList(path);
	}

	public Object getObject(String path) {
		return cfg.get(path);
	}
}
