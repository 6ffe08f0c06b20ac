/*
 * Reads whole files into byte arrays and keeps them in a map keyed by path, one FileEntry per
 * path.
 */
package framecache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class ByteCache
{
	public HashMap<String, FileEntry> entries;

	public class FileEntry
	{
		public String path;
		public byte[] data;

		public FileEntry(String path)
		{
			this.path = path;
		}

		/**
		 * Synchronized per entry, so concurrent callers for one path read the file once. A failed
		 * read leaves data null, so the next call tries again.
		 */
		public synchronized byte[] load()
		{
			if (data != null)
			{
				return data;
			}
			
			File handle = null;
			FileInputStream stream = null;
			
			try
			{
				handle = new File(path);
				stream = new FileInputStream(handle);
				
				int length = (int)handle.length();
				data = new byte[length];
				
				int read = 0;
				while (read < length)
				{
					int chunk = stream.read(data, read, length - read);
					// If the file shrinks while being read, the loop stops early and the rest of
					// the array stays zero.
					if (chunk == -1)
					{
						break;
					}
					read += chunk;
				}
			}
			catch (Exception e)
			{
				data = null;
			}
			finally
			{
				if (stream != null)
				{
					try
					{
						stream.close();
					}
					catch (IOException ignored)
					{
					}
				}
			}
			
			return data;
		}
	}

	public ByteCache()
	{
		entries = new HashMap<String, FileEntry>();
	}

	public byte[] getBytes(String path)
	{
		FileEntry entry;
		
		// The map lock is held only for the lookup, so a slow file read does not block other
		// paths.
		synchronized (this)
		{
			entry = entries.get(path);
			
			if (entry == null)
			{
				entry = new FileEntry(path);
				entries.put(path, entry);
			}
		}
		
		return entry.load();
	}

	public synchronized void clear()
	{
		entries.clear();
	}
}
