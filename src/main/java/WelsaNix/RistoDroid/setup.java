package WelsaNix.RistoDroid; public class setup {}
